package br.com.melnedor.Caixa.beans;

/**
 * A banner of bo.CaixaBO.getBanners; banners sort by their display order.
 */
public class BannerItem implements Comparable<BannerItem> {
    private String imageUrl;
    private String url;
    private int id;
    private int ordemExibicao;
    private boolean publicado;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrdemExibicao(int ordemExibicao) {
        this.ordemExibicao = ordemExibicao;
    }

    public void setPublicado(boolean publicado) {
        this.publicado = publicado;
    }

    @Override
    public int compareTo(BannerItem other) {
        return Integer.compare(ordemExibicao, other.ordemExibicao);
    }
}
