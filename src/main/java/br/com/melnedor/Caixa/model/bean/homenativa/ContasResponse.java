/*
 * Carries the account list together with a segment code and per-type presence flags. It starts at
 * segment 1 with every flag false and the list null until setContas.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import java.util.List;

public class ContasResponse {

    private int segmento = 1;
    private boolean temContasGOV    = false;
    private boolean temContasPF     = false;
    private boolean temContasPJ     = false;

    private List<Conta> contas;

    /**
     * True only for segment 1 with PJ accounts: segmento 1 with temContasPJ true gives true, while
     * segmento 2 gives false.
     */
    public boolean exibirVisualizarCotnasPJ() {
        return
        segmento == 1 && temContasPJ;
    }

    /**
     * The mirror rule: true only for segment 2 with PF accounts.
     */
    public boolean exibirVisualizarContasPF() {
        return
        segmento == 2 && temContasPF;
    }


    public int getSegmento() {
        return segmento;
    }

    public void setSegmento(int segmento) {
        this.segmento = segmento;
    }

    public boolean isTemContasGOV() {
        return temContasGOV;
    }

    public void setTemContasGOV(boolean temContasGOV) {
        this.temContasGOV = temContasGOV;
    }

    public boolean isTemContasPF() {
        return temContasPF;
    }

    public void setTemContasPF(boolean temContasPF) {
        this.temContasPF = temContasPF;
    }

    public boolean isTemContasPJ() {
        return temContasPJ;
    }

    public void setTemContasPJ(boolean temContasPJ) {
        this.temContasPJ = temContasPJ;
    }

    public List<Conta> getContas() {
        return contas;
    }

    public void setContas(List<Conta> contas) {
        this.contas = contas;
    }

}
