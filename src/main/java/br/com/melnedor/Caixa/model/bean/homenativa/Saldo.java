/*
 * Holds the balance shown on the native home as text plus a sign code and a visibility flag, all
 * read from one JSON object whose missing keys throw JSONException.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contém o saldo ativo na home nativa
 */

public class Saldo {

    private String saldo;
    private String sinalSaldo;
    private boolean visivel;

    public Saldo(JSONObject jsonObject) throws JSONException {
        this.saldo = jsonObject.getString("saldo");
        this.sinalSaldo = jsonObject.getString("sinalSaldo");
        this.visivel = jsonObject.getBoolean("visivel");
    }

    public String toString() {
        // Formats for display, e.g. saldo "1.234,56" with sign "D" gives "R$ 1.234,56 D"; the sign
        // code is shown as is.
        return "R$ " + saldo + " " + sinalSaldo;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getSinalSaldo() {
        return sinalSaldo;
    }

    public void setSinalSaldo(String sinalSaldo) {
        this.sinalSaldo = sinalSaldo;
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }

    /**
     * Only the exact value "D" counts as negative; any other value or null gives false, since
     * equals is called on the literal.
     */
    public boolean isNegativo() {
        return "D".equals(sinalSaldo);
    }
}
