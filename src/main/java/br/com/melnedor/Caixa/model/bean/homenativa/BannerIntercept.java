/*
 * Parceler bean for an intercept banner: link, image file name and URL, community code, a nested
 * BannerComunidade and display flags, each with a plain getter and setter. The fields are
 * package-private, so BannerIntercept$$Parcelable in the same package reads and writes them
 * directly.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import org.parceler.Parcel;

@Parcel
public class BannerIntercept {

    /**
     * A boolean, separate from the String field of similar name below; each is parcelled on its
     * own.
     */
    boolean visualisarSomenteUmaVez;

    String codComunidade;

    String visualizadoSomenteUmaVez;

    String link;

    int id;

    String nameImageFileSystem;

    /**
     * Parcelled through BannerComunidade$$Parcelable with this banner's identity collection, so a
     * shared instance stays shared.
     */
    BannerComunidade comunidade;

    /**
     * A boolean sent as int 1 or 0 in the parcel.
     */
    boolean urlExterna;

    String imagemUrl;


    public boolean isUrlExterna() {
        return urlExterna;
    }

    public void setUrlExterna(boolean urlExterna) {
        this.urlExterna = urlExterna;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNameImageFileSystem() {
        return nameImageFileSystem;
    }

    public void setNameImageFileSystem(String nameImageFileSystem) {
        this.nameImageFileSystem = nameImageFileSystem;
    }

    public String getVisualizadoSomenteUmaVez() {
        return visualizadoSomenteUmaVez;
    }

    public void setVisualizadoSomenteUmaVez(String visualizadoSomenteUmaVez) {
        this.visualizadoSomenteUmaVez = visualizadoSomenteUmaVez;
    }

    public BannerComunidade getComunidade() {
        return comunidade;
    }

    public void setComunidade(BannerComunidade comunidade) {
        this.comunidade = comunidade;
    }

    public boolean isVisualisarSomenteUmaVez() {
        return visualisarSomenteUmaVez;
    }

    public void setVisualisarSomenteUmaVez(boolean visualisarSomenteUmaVez) {
        this.visualisarSomenteUmaVez = visualisarSomenteUmaVez;
    }

    public String getImagemUrl() {
        return imagemUrl;
    }

    public void setImagemUrl(String imagemUrl) {
        this.imagemUrl = imagemUrl;
    }

    public String getCodComunidade() {
        return codComunidade;
    }

    public void setCodComunidade(String codComunidade) {
        this.codComunidade = codComunidade;
    }
}
