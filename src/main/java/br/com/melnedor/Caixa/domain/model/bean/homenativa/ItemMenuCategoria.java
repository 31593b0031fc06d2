/*
 * Menu category with an id, a title, an image path and a list of ItemMenuSubMenu, built either
 * from a JSON object or from a Parcel. The JSON constructor reads "id", "titulo",
 * "imagemSmartphone" and the "submenus" array, turning each element into an ItemMenuSubMenu. A
 * missing key or a wrong type propagates the JSONException unchanged. Its own Parcelable path
 * writes id, titulo, pathUrlImagem and then the list, and both the protected Parcel constructor
 * and readFromParcel read back in that same order.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ItemMenuCategoria implements Parcelable {
    protected long id;
    protected String titulo;
    protected String pathUrlImagem;
    protected List<ItemMenuSubMenu> subMenus;

    public ItemMenuCategoria() {
    }

    public ItemMenuCategoria(JSONObject jsonCategoria) {
        try {
            this.id = jsonCategoria.getLong("id");
            this.titulo = jsonCategoria.getString("titulo");
            this.pathUrlImagem = jsonCategoria.getString("imagemSmartphone");

            // The list is created before the array is read, so a category whose "submenus" array
            // is empty ends up with an empty list, not null.
            this.subMenus = new ArrayList<>();

            JSONArray itens = jsonCategoria.getJSONArray("submenus");
            for (int i = 0; i < itens.length(); i++) {
                ItemMenuSubMenu item = new ItemMenuSubMenu(itens.getJSONObject(i));
                subMenus.add(item);
            }
        } catch (JSONException je) {
            // sneakyThrow throws by itself, so this outer throw never runs and exists only so the
            // compiler sees the constructor end here.
            throw sneakyThrow(je);
        }
    }

    public static final Parcelable.Creator<ItemMenuCategoria> CREATOR = new Parcelable.Creator<ItemMenuCategoria>() {
        @Override
        public ItemMenuCategoria createFromParcel(android.os.Parcel in) {
            return new ItemMenuCategoria(in);
        }

        @Override
        public ItemMenuCategoria[] newArray(int size) {
            return new ItemMenuCategoria[size];
        }
    };

    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ItemMenuCategoria that = (ItemMenuCategoria) o;

        // Only id is compared, so two categories with the same id are equal even if their titles
        // or submenus differ.
        return id == that.id;
    }

    public long getId() {
        return id;
    }

    public String getPathUrlImagem() {
        return pathUrlImagem;
    }

    public List<ItemMenuSubMenu> getSubMenus() {
        return subMenus;
    }

    public String getTitulo() {
        return titulo;
    }

    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, so it agrees with
        // equals; id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    public void readFromParcel(android.os.Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        pathUrlImagem = in.readString();
        // readList fills the list it is given, so a fresh list replaces whatever subMenus held
        // before.
        subMenus = new ArrayList<>();
        in.readList(subMenus, ItemMenuSubMenu.class.getClassLoader());
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPathUrlImagem(String pathUrlImagem) {
        this.pathUrlImagem = pathUrlImagem;
    }

    public void setSubMenus(List<ItemMenuSubMenu> subMenus) {
        this.subMenus = subMenus;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String toString() {
        return "ItemMenuCategoria{" +
                "id=" + id +
                ", titulo='" + titulo + '\'' +
                ", pathUrlImagem='" + pathUrlImagem + '\'' +
                ", subMenus=" + subMenus +
                '}';
    }

    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(titulo);
        dest.writeString(pathUrlImagem);
        // writeList stores each element through writeValue, and ItemMenuSubMenu goes in as a
        // Serializable because it does not implement Parcelable.
        dest.writeList(subMenus);
    }

    /**
     * The read order must match writeToParcel exactly: long, two strings, then the list.
     */
    protected ItemMenuCategoria(android.os.Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        pathUrlImagem = in.readString();
        subMenus = new ArrayList<>();
        in.readList(subMenus, ItemMenuSubMenu.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
