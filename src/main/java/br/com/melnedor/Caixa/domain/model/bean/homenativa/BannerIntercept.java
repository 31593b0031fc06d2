/*
 * Holds one banner's display data and turns its link into a Uri. A link that carries a scheme is
 * treated as external and used as is; any other link is prefixed with baseURL. The fields have no
 * access modifier, so the generated Parceler wrapper in this package reads and writes them
 * directly.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.net.Uri;

import org.parceler.Parcel;

@Parcel
public class BannerIntercept {

    int id;
    String imagemUrl;
    String nameImageFileSystem;
    /**
     * This boolean and the String field below it are separate values, and each is parcelled on its
     * own.
     */
    boolean visualisarSomenteUmaVez;
    String visualizadoSomenteUmaVez;
    String link;
    String baseURL;
    String codComunidade;
    BannerComunidade comunidade;
    public String getCodComunidade() {
        return codComunidade;
    }
    public BannerComunidade getComunidade() {
        return comunidade;
    }
    public int getId() {
        return id;
    }
    public String getImagemUrl() {
        return imagemUrl;
    }

    /**
     * Example: a link of 'promo/1' has no scheme, so the result is baseURL with 'promo/1' appended
     * by plain string concatenation; no slash is inserted, so baseURL must end with one when the
     * path needs it.
     */
    public Uri getLinkUri() {

        Uri uri = Uri.parse(link);
        if (uri.isAbsolute()) {
            return uri;
        } else {
            return Uri.parse(baseURL + link);
        }

    }

    public String getNameImageFileSystem() {
        return nameImageFileSystem;
    }
    public String getVisualizadoSomenteUmaVez() { return visualizadoSomenteUmaVez; }

    /**
     * Uses the same absoluteness test as getLinkUri, so this is true exactly when getLinkUri
     * returns the link unchanged.
     */
    public boolean isUrlExterna() {
        return Uri.parse(link).isAbsolute();
    }
    public boolean isVisualisarSomenteUmaVez() {
        return visualisarSomenteUmaVez;
    }
    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
    public void setCodComunidade(String codComunidade) {
        this.codComunidade = codComunidade;
    }
    public void setComunidade(BannerComunidade comunidade) {
        this.comunidade = comunidade;
    }
    public void setId(final int id) {
        this.id = id;
    }
    public void setImagemUrl(final String imagemUrl) {
        this.imagemUrl = imagemUrl;
    }
    public void setLink(final String link) {
        this.link = link;
    }

    public void setNameImageFileSystem(String nameImageFileSystem) {
        this.nameImageFileSystem = nameImageFileSystem;
    }
    public void setVisualisarSomenteUmaVez(final boolean visualisarSomenteUmaVez) {
        this.visualisarSomenteUmaVez = visualisarSomenteUmaVez;
    }

    public void setVisualizadoSomenteUmaVez(String visualizadoSomenteUmaVez) {
        this.visualizadoSomenteUmaVez = visualizadoSomenteUmaVez;
    }
}
