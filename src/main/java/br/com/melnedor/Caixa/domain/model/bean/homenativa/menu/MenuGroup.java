/*
 * Holds a titled group of MenuItem entries, with an alias, an image URL and an image resource id,
 * for use in a menu. Equality and hashing use only the id. The Parcelable methods write id, title,
 * alias, image URL and the item list in that order. The Parcel constructor and readFromParcel read
 * the same sequence and rebuild the list as a new ArrayList, so the write and read sides must
 * change together.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuGroup implements GenericMenu, Parcelable {
    protected long id;
    protected String titulo;
    protected List<MenuItem> menuItems;
    protected String alias;
    protected String urlImage;

    /**
     * Zero when no image resource is given. The Parcel constructor does not assign it, so a group
     * rebuilt from a Parcel has 0 here.
     */
    protected int resImage=0;

    /**
     * No code shown ever sets this, so isSeparator returns false unless a subclass changes it.
     */
    protected boolean separator = false;

    public MenuGroup(long id, String titulo, String alias, String urlImage, int resImage, List<MenuItem> menuItems) {
        this.id = id;
        this.titulo = titulo;
        this.alias = alias;
        this.urlImage = urlImage;
        this.menuItems = menuItems;
        this.resImage = resImage;

    }

    /**
     * Two groups are equal when their ids match and their classes are exactly the same, even if
     * titles or items differ. Because of the exact-class check, a subclass instance never equals a
     * base MenuGroup.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuGroup that = (MenuGroup) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For example,
        // id 5 gives 5. This keeps the hash consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public long getId() {
        return this.id;
    }

    public List<MenuItem> getMenuItems() {
        return this.menuItems;
    }

    public int getResImage() {
        return resImage;
    }

    @Override
    public String getTitulo() {
        return this.titulo;
    }

    public String getUrlImage() {
        return this.urlImage;
    }

    public boolean isSeparator() {
        return separator;
    }

    @Override
    public String toString() {
        // The label and field names in this text differ from the class and field names. Anything
        // that parses this output depends on them as written.
        return "ItemMenuCategoria{" +
                "id=" + id +
                ", titulo='" + titulo + '\'' +
                ", pathUrlImagem='" + urlImage + '\'' +
                ", subMenus=" + menuItems +
                '}';
    }

    public void readFromParcel(Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        alias = in.readString();
        urlImage = in.readString();
        // Starts a fresh list before readList fills it, so any items held before this call are
        // replaced, not appended to.
        menuItems = new ArrayList<>();
        in.readList(menuItems, MenuItem.class.getClassLoader());
    }


    protected MenuGroup(Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        alias = in.readString();
        urlImage = in.readString();
        menuItems = new ArrayList<>();
        in.readList(menuItems, MenuItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(titulo);
        dest.writeString(alias);
        dest.writeString(urlImage);
        // writeList writes each MenuItem, and the reader decodes them with the MenuItem class
        // loader.
        dest.writeList(menuItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuGroup> CREATOR = new Creator<MenuGroup>() {
        @Override
        public MenuGroup createFromParcel(Parcel in) {
            return new MenuGroup(in);
        }

        @Override
        public MenuGroup[] newArray(int size) {
            return new MenuGroup[size];
        }
    };
}
