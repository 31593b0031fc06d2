/*
 * Submenu holding an id, a title and a list of ItemMenu, created empty or from a JSON object with
 * keys "id" and "titulo" and the array "itens". Equality and hash code both depend on id alone.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Parcelled through ItemMenuSubMenu$$Parcelable, which uses the no-argument constructor and writes
 * the protected fields directly, or serialized in ItemMenuCategoria's hand-written parcel.
 */
@Parcel
public class ItemMenuSubMenu implements Serializable {
    protected long id;
    protected String titulo;
    protected List<ItemMenu> itens;

    public ItemMenuSubMenu(){
    }

    public ItemMenuSubMenu(JSONObject jsonSubMenu) {
        try {
            this.id = jsonSubMenu.getLong("id");
            this.titulo = jsonSubMenu.getString("titulo");

            this.itens = new ArrayList<>();

            // This local JSONArray shadows the field, so the items are added through this.itens.
            JSONArray itens = jsonSubMenu.getJSONArray("itens");
            for (int i = 0; i < itens.length(); i++) {
                ItemMenu item = new ItemMenu(itens.getJSONObject(i));
                this.itens.add(item);
            }

        } catch (JSONException je) {
            // sneakyThrow throws the JSONException itself, so this outer throw is never reached.
            throw sneakyThrow(je);
        }
    }

    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ItemMenuSubMenu that = (ItemMenuSubMenu) o;

        return id == that.id;
    }

    public long getId() {
        return id;
    }

    public List<ItemMenu> getItens() {
        return itens;
    }

    public String getTitulo() {
        return titulo;
    }

    public int hashCode() {
        // XOR of the id's two 32-bit halves, consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItens(List<ItemMenu> itens) {
        this.itens = itens;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String toString() {
        return "ItemMenuSubMenu{" +
                "id=" + id +
                ", titulo='" + titulo + '\'' +
                ", itens=" + itens +
                '}';
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
