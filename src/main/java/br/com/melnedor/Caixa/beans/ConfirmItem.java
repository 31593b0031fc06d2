package br.com.melnedor.Caixa.beans;

/**
 * A row of ConfirmActivity: the value as title, its key as subtitle.
 */
public class ConfirmItem {
    private String title;
    private String subTitle;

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
}
