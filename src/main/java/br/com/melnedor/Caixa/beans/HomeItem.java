package br.com.melnedor.Caixa.beans;

/**
 * A row of AdapterListViewHome; imgUrl names a drawable of the app.
 */
public class HomeItem {
    private String title;
    private String subTitle;
    private String imgUrl;

    public HomeItem(String title, String subTitle, String imgUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
