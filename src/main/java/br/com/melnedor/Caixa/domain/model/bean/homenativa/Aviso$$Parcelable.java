/*
 * Parceler wrapper that writes and reads an Aviso field by field through an IdentityCollection. An
 * instance met twice in one pass is written once and later referred to by its key. writeToParcel
 * and CREATOR each start a fresh collection, so this sharing only spans one top-level call. This
 * layout is separate from the one Aviso writes in its own writeToParcel, so a parcel must be read
 * back through the same path that wrote it.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Aviso$$Parcelable
        implements Parcelable, ParcelWrapper<Aviso> {

    /**
     * The instance wrapped by the constructor and returned unchanged by getParcel.
     */
    private Aviso aviso$$0;
    @SuppressWarnings("FieldCanBeLocal")
    public static final Parcelable.Creator<Aviso$$Parcelable> CREATOR = new Parcelable.Creator<Aviso$$Parcelable>() {
        @Override
        public br.com.melnedor.Caixa.domain.model.bean.homenativa.Aviso$$Parcelable createFromParcel(android.os.Parcel source) {
            return new br.com.melnedor.Caixa.domain.model.bean.homenativa.Aviso$$Parcelable(br.com.melnedor.Caixa.domain.model.bean.homenativa.Aviso$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public br.com.melnedor.Caixa.domain.model.bean.homenativa.Aviso$$Parcelable[] newArray(int size) {
            return new br.com.melnedor.Caixa.domain.model.bean.homenativa.Aviso$$Parcelable[size];
        }
    };

    public Aviso$$Parcelable(Aviso aviso$$0) {
        this.aviso$$0 = aviso$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new IdentityCollection for each call, so keys from earlier parcels are not reused.
        write(aviso$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey returns anything but -1, only that int is written and no fields follow. Otherwise
     * the int from put precedes the fields, whose order must match read.
     */
    public static void write(Aviso aviso$$2, android.os.Parcel parcel$$1, int flags$$1, IdentityCollection identityCollection$$1) {
        // getKey gives -1 for an object not yet seen in this collection.
        int identity$$0 = identityCollection$$1.getKey(aviso$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$1.put(aviso$$2));
            parcel$$1.writeString(aviso$$2.codigo);
            // The date goes through Java serialization here, unlike the epoch-millis long in
            // Aviso's own format; booleans are written as int 1 or 0.
            parcel$$1.writeSerializable(aviso$$2.data);
            parcel$$1.writeString(aviso$$2.descricaoAdicional);
            parcel$$1.writeString(aviso$$2.nome);
            parcel$$1.writeInt(aviso$$2.flagVisualizacaoUnica ? 1 : 0);
            parcel$$1.writeString(aviso$$2.codComunidadeCliente);
            parcel$$1.writeString(aviso$$2.urlImagem);
            parcel$$1.writeString(aviso$$2.descricaoResumida);
            parcel$$1.writeInt(aviso$$2.flagAvisoLido ? 1 : 0);
            parcel$$1.writeString(aviso$$2.urlLink);
        }
    }

    public static Aviso read(android.os.Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        // The leading int is the identity key that write emitted.
        int identity$$1 = parcel$$2.readInt();
        // When containsKey holds, the object is returned from get instead of being read again. If
        // isReserved also holds, reading stops with ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(identity$$1)) {
            if (identityCollection$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Aviso) identityCollection$$2.get(identity$$1);
        }
        // The new instance is registered under a reservation before its fields are read. It is
        // then stored under the parcel's identity key, so later references to that key return this
        // same object.
        int reservation$$0 = identityCollection$$2.reserve();
        Aviso aviso$$1 = new Aviso();
        identityCollection$$2.put(reservation$$0, aviso$$1);
        aviso$$1.codigo = parcel$$2.readString();
        aviso$$1.data = (java.util.Date) parcel$$2.readSerializable();
        aviso$$1.descricaoAdicional = parcel$$2.readString();
        aviso$$1.nome = parcel$$2.readString();
        // Only the exact value 1 reads as true, matching the 1/0 encoding in write.
        aviso$$1.flagVisualizacaoUnica = parcel$$2.readInt() == 1;
        aviso$$1.codComunidadeCliente = parcel$$2.readString();
        aviso$$1.urlImagem = parcel$$2.readString();
        aviso$$1.descricaoResumida = parcel$$2.readString();
        aviso$$1.flagAvisoLido = parcel$$2.readInt() == 1;
        aviso$$1.urlLink = parcel$$2.readString();
        identityCollection$$2.put(identity$$1, aviso$$1);
        return aviso$$1;
    }

    @Override
    public Aviso getParcel() {
        return aviso$$0;
    }
}
