/*
 * Describes one menu entry built from a JSON object, parsing a comma-separated string of account
 * types into Integers. It supports both Java serialization and Parceler, the latter through the
 * generated wrapper that fills the protected fields directly. Equality and hashing use only the
 * numeric id.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ItemMenu implements Serializable {

    protected long id;
    protected String idServico;
    protected String titulo;
    protected String pathUrl;
    protected List<Integer> tiposContas;

    public ItemMenu(){
        //Construtor utilizado pela classe "ItemMenu$$Parcelable"
    }

    @SneakyThrows
    public ItemMenu(JSONObject jsonMenu) {

        // @SneakyThrows rethrows the JSONException from any missing key without declaring it.
        this.id = jsonMenu.getLong("id");
        this.idServico = jsonMenu.getString("idServico");
        this.titulo = jsonMenu.getString("titulo");
        // The URL comes from the JSON key 'urlAplicacaoString' and is stored as pathUrl.
        this.pathUrl = jsonMenu.getString("urlAplicacaoString");

        this.tiposContas = new ArrayList<>();
        // Example: '1,3' gives [1, 3], whereas Integer.parseInt rejects surrounding spaces or an
        // empty piece, so '1, 3' or an empty string throws NumberFormatException.
        String[] arrayTiposConta = jsonMenu.getString("tiposContas").split(",");
        for (String param : arrayTiposConta) {
            tiposContas.add(Integer.parseInt(param));
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdServico() {
        return idServico;
    }

    public void setIdServico(String idServico) {
        this.idServico = idServico;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemMenu itemMenu = (ItemMenu) o;

        // Two menus with the same id are equal even when their titles, URLs or account types
        // differ.
        return id == itemMenu.id;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, giving the same value as Long.hashCode(id) and
        // staying consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
