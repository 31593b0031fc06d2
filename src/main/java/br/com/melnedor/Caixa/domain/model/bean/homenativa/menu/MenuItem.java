/*
 * Holds one menu entry: an id, a title, a service id, a path, a list of integer account types, and
 * a destination kind from DestinationType. Equality and hashing use only the id. The Parcelable
 * methods write id, destination, title, service id, path and the account list in that order. The
 * destination is sent as its enum ordinal, or -1 for null. The Parcel constructor and
 * readFromParcel decode the same sequence.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuItem implements GenericMenu, Parcelable {

    /**
     * Values are parcelled by ordinal, so reordering or inserting constants changes what
     * earlier-written ordinals decode to. For example, NATIVE_SCREEN is 1 now.
     */
    public enum DestinationType{
        PAGE,
        NATIVE_SCREEN

    }
    protected long id;
    protected DestinationType destinationType;
    protected String titulo;
    protected String idServico;
    protected String path;
    protected List<Integer> tiposContas;

    public MenuItem(DestinationType destinationType, long id, String titulo, String idServico, String path, List<Integer> tiposContas) {
        this.destinationType = destinationType;
        this.id = id;
        this.titulo = titulo;
        this.idServico = idServico;
        this.path = path;
        this.tiposContas = tiposContas;
    }

    @Override
    public boolean equals(Object o) {
        // Same rule as MenuGroup: an exact class match plus an equal id. The title, path and other
        // fields are ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuItem that = (MenuItem) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // XORs the upper 32 bits of the id into the lower 32 bits, matching equals, which compares
        // only the id.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Returns the destinationType field. The getter name differs from the field name.
     */
    public DestinationType getActionType() {
        return destinationType;
    }

    @Override
    public long getId() {
        return this.id;
    }

    public String getIdServico() {
        return this.idServico;
    }

    public String getPath() {
        return this.path;
    }

    public List<Integer> getTiposContas() {
        return this.tiposContas;
    }

    @Override
    public String getTitulo() {
        return this.titulo;
    }

    @Override
    public String toString() {
        return "MenuItem{" +
                "id=" + id +
                ", actionType=" + destinationType +
                ", titulo='" + titulo + '\'' +
                ", idServico='" + idServico + '\'' +
                ", path='" + path + '\'' +
                ", tiposContas=" + tiposContas +
                '}';
    }

    public void readFromParcel(Parcel in) {
        id = in.readLong();

        int tmpDestinationType = in.readInt();
        // -1 is the marker written for a null destination. Any other value indexes values(), so an
        // ordinal outside the current constants throws ArrayIndexOutOfBoundsException.
        destinationType = tmpDestinationType == -1 ? null : DestinationType.values()[tmpDestinationType];
        titulo = in.readString();
        idServico = in.readString();
        path = in.readString();
        tiposContas = new ArrayList<>();
        // Like the constructor, this replaces the list with a new one before filling it.
        in.readList(tiposContas, Integer.class.getClassLoader());
    }

    protected MenuItem(Parcel in) {
        id = in.readLong();

        int tmpDestinationType = in.readInt();
        destinationType = tmpDestinationType == -1 ? null : DestinationType.values()[tmpDestinationType];

        titulo = in.readString();
        idServico = in.readString();
        path = in.readString();

        tiposContas = new ArrayList<>();
        in.readList(tiposContas, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);

        // Encodes null as -1 and otherwise as the ordinal. For example, PAGE becomes 0.
        dest.writeInt(destinationType == null ? -1 : destinationType.ordinal());

        dest.writeString(titulo);
        dest.writeString(idServico);
        dest.writeString(path);
        dest.writeList(tiposContas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };
}
