/*
 * Plain holder for a unit, a portfolio, a sub-segment and a reference-unit flag. The constructor
 * sets them all and the setters replace them one by one.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

public class Segmento {
    private String unidade;
    private boolean unidadeReferencia;
    private String carteira;
    private String subSegmento;

    /**
     * The parameters come in the order unidade, carteira, unidadeReferencia, subSegmento, which is
     * not the field order, so callers must follow this order.
     */
    public Segmento(String unidade, String carteira, boolean unidadeReferencia, String subSegmento) {
        this.unidade = unidade;
        this.carteira = carteira;
        this.unidadeReferencia = unidadeReferencia;
        this.subSegmento = subSegmento;
    }

    public String getCarteira() {
        return carteira;
    }

    public String getSubSegmento() {
        return subSegmento;
    }

    public String getUnidade() {
        return unidade;
    }

    public boolean isUnidadeReferencia() {
        return unidadeReferencia;
    }

    public void setCarteira(String carteira) {
        this.carteira = carteira;
    }

    public void setSubSegmento(String subSegmento) {
        this.subSegmento = subSegmento;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public void setUnidadeReferencia(boolean unidadeReferencia) {
        this.unidadeReferencia = unidadeReferencia;
    }
}
