/*
 * Holds one category of the native home menu with its submenus, built from a JSON object or left
 * empty for ItemMenuCategoria$$Parcelable to fill. The JSON constructor hands each element of
 * "submenus" to ItemMenuSubMenu's JSON constructor. A JSONException from any submenu therefore
 * aborts the whole category. Equality and hash depend on id alone.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Contém um item da categoria do menu da home nativa
 */

@Parcel
public class ItemMenuCategoria {

    protected long id;
    protected String titulo;
    protected String pathUrlImagem;
    /**
     * Built from JSON it is never null and keeps array order; a setter or parcel read can make it
     * null.
     */
    protected List<ItemMenuSubMenu> subMenus;

    public ItemMenuCategoria() {
    }

    public ItemMenuCategoria(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.titulo = jsonObject.getString("titulo");
        // The image path comes from key "imagemSmartphone".
        this.pathUrlImagem = jsonObject.getString("imagemSmartphone");

        subMenus = new ArrayList<>();
        // getJSONArray throws JSONException if the key is missing or not an array; an empty array
        // yields an empty list.
        JSONArray subMenusJO = jsonObject.getJSONArray("submenus");
        for (int i = 0; i < subMenusJO.length(); i++) {
            ItemMenuSubMenu subMenu = new ItemMenuSubMenu(subMenusJO.getJSONObject(i));
            subMenus.add(subMenu);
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

    public List<ItemMenuSubMenu> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<ItemMenuSubMenu> subMenus) {
        this.subMenus = subMenus;
    }

    public String getPathUrlImagem() {
        return pathUrlImagem;
    }

    public void setPathUrlImagem(String pathUrlImagem) {
        this.pathUrlImagem = pathUrlImagem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemMenuCategoria that = (ItemMenuCategoria) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Same fold of high and low id bits as in ItemMenu, consistent with equals comparing only
        // id.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "ItemMenuCategoria{" +
                "id=" + id +
                ", titulo='" + titulo + '\'' +
                ", pathUrlImagem='" + pathUrlImagem + '\'' +
                ", subMenus=" + subMenus +
                '}';
    }
}
