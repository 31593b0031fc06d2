/*
 * Holds a menu entry that carries only an id, a title and a warning flag, and can be passed
 * through an Android Parcel. writeToParcel writes the three fields in a fixed order: a long, a
 * string, then a byte. The Parcel constructor used by CREATOR and readFromParcel both read them
 * back in that same order. Any new field must be added at the same position in all three methods.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class InformationalMenu implements GenericMenu, Parcelable {

    /**
     * Starts at zero, but every constructor shown assigns it, so the initializer has no lasting
     * effect.
     */
    protected long id=0;
    protected String titulo;
    protected boolean warning;

    public InformationalMenu(long id, String titulo, boolean warning) {
        this.id = id;
        this.titulo = titulo;
        this.warning = warning;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getTitulo() {
        return this.titulo;
    }

    public boolean isWarning() {
        return warning;
    }


    /**
     * Overwrites this existing instance from the Parcel, where CREATOR builds a new one. It reads
     * the same field sequence as the constructor below.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        // The boolean travels as a byte, so any nonzero byte reads as true and zero reads as
        // false.
        warning = in.readByte() != 0;
    }


    protected InformationalMenu(Parcel in) {
        id = in.readLong();
        titulo = in.readString();
        warning = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(titulo);
        // Writes 1 for true and 0 for false, matching the nonzero test used when reading.
        dest.writeByte((byte) (warning ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InformationalMenu> CREATOR = new Creator<InformationalMenu>() {
        @Override
        public InformationalMenu createFromParcel(Parcel in) {
            return new InformationalMenu(in);
        }

        @Override
        public InformationalMenu[] newArray(int size) {
            return new InformationalMenu[size];
        }
    };
}
