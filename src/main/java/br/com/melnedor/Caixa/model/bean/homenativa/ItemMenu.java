/*
 * Holds one menu entry of the native home, filled either from a JSON object or, when built empty,
 * by ItemMenu$$Parcelable setting its protected fields directly. Equality and hash use only id, so
 * two entries with the same id but different titles count as equal in sets and maps.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Contém um item de menu da home nativa
 */

@Parcel
public class ItemMenu {

    protected long id;
    protected String idServico;
    protected String titulo;
    protected String pathUrl;
    /**
     * Account type codes; the JSON constructor always creates a new list, but a setter or parcel
     * read can leave it null.
     */
    protected List<Integer> tiposContas;

    public ItemMenu() {
    }

    /**
     * Reads id, idServico, titulo and the URL from key "urlAplicacaoString"; a missing key throws
     * JSONException.
     */
    public ItemMenu(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.idServico = jsonObject.getString("idServico");
        this.titulo = jsonObject.getString("titulo");
        this.pathUrl = jsonObject.getString("urlAplicacaoString");

        tiposContas = new ArrayList<>();
        // tiposContas arrives as one comma-separated string, e.g. "1,3" becomes [1, 3]; a piece
        // that is not a plain integer, such as " 3", makes parseInt throw NumberFormatException.
        for (String tipoConta : jsonObject.getString("tiposContas").split(",")) {
            tiposContas.add(Integer.parseInt(tipoConta));
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public List<Integer> getTiposContas() {
        return tiposContas;
    }

    public void setTiposContas(List<Integer> tiposContas) {
        this.tiposContas = tiposContas;
    }

    public String getIdServico() {
        return idServico;
    }

    public void setIdServico(String idServico) {
        this.idServico = idServico;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemMenu that = (ItemMenu) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits of id into the lower ones so ids differing only in high bits
        // still hash apart; it matches equals, which compares id alone.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "ItemMenu{" +
                "id=" + id +
                ", idServico='" + idServico + '\'' +
                ", titulo='" + titulo + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", tiposContas=" + tiposContas +
                '}';
    }
}
