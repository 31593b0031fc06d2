package br.com.melnedor.Caixa.model.bean;

/**
 * An entry of the login screen's drawer: title, subtitle, the page it opens and its image.
 */
public class HomeItem {

    private String title;
    private String subTitle;
    private String target;
    private int imgRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
