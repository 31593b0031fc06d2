package br.com.melnedor.Caixa.model.bean.homenativa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A group of the side menu: its title and the items under it.
 */
@Parcel
public class ItemMenuSubMenu {
    protected long id;
    protected String titulo;
    protected List<ItemMenu> itens;

    public ItemMenuSubMenu() {
    }

    /**
     * Requires "id", "titulo" and "itens"; a missing key throws JSONException.
     */
    public ItemMenuSubMenu(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.titulo = jsonObject.getString("titulo");

        this.itens = new ArrayList<>();
        JSONArray itens = jsonObject.getJSONArray("itens");
        for (int i = 0; i < itens.length(); i++) {
            this.itens.add(new ItemMenu(itens.getJSONObject(i)));
        }
    }

    public long getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public List<ItemMenu> getItens() {
        return itens;
    }

    /**
     * Identity is id alone, as in ItemMenuCategoria.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((ItemMenuSubMenu) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
