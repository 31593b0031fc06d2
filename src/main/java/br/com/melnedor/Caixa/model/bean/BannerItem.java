package br.com.melnedor.Caixa.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the login screens: the image shown and the page a tap opens.
 */
public class BannerItem {

    @SerializedName("imagem")
    private String imageUrl;

    @SerializedName("link")
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
