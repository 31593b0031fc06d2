/*
 * Lets an Aviso cross Android Parcel boundaries through Parceler. The static write sends an
 * identity key followed by the eight fields in a fixed order, and the static read rebuilds them in
 * that same order. Each top-level writeToParcel or CREATOR read starts a fresh IdentityCollection,
 * so a second reference to the same instance within one parcel is sent as its key alone rather
 * than as a copy.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Aviso$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.Aviso>
{

    /**
     * The wrapped instance that writeToParcel serialises; getParcel returns this same reference.
     */
    private br.com.melnedor.Caixa.model.bean.homenativa.Aviso aviso$$0;

    public static final Parcelable.Creator<Aviso$$Parcelable> CREATOR = new Parcelable.Creator<Aviso$$Parcelable>() {


        @Override
        public Aviso$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Unwrapping builds the Aviso first, then wraps it, so callers usually take the result
            // through getParcel.
            return new Aviso$$Parcelable(Aviso$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Aviso$$Parcelable[] newArray(int size) {
            return new Aviso$$Parcelable[size] ;
        }

    }
    ;

    public Aviso$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.Aviso aviso$$2) {
        aviso$$0 = aviso$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(aviso$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Reads Aviso's protected fields directly, which Java allows because both classes share a
     * package.
     */
    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.Aviso aviso$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(aviso$$1);
        // Any key other than -1 means this instance was already written earlier in this parcel.
        // Only that key goes out, and read resolves it to the object it cached.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            // The key from put is written before the fields, because read consumes that int first
            // to decide whether to rebuild or reuse.
            parcel$$0 .writeInt(identity$$0 .put(aviso$$1));
            parcel$$0 .writeString(aviso$$1 .codigo);
            parcel$$0 .writeString(aviso$$1 .nome);
            // Booleans travel as int 1 or 0, and read treats only 1 as true. The order and
            // encoding of these writes must change together with read.
            parcel$$0 .writeInt((aviso$$1 .flagVisualizacaoUnica) ? 1 : 0);
            parcel$$0 .writeString(aviso$$1 .codComunidadeCliente);
            parcel$$0 .writeString(aviso$$1 .urlImagem);
            parcel$$0 .writeString(aviso$$1 .descricaoResumida);
            parcel$$0 .writeInt((aviso$$1 .flagAvisoLido) ? 1 : 0);
            parcel$$0 .writeString(aviso$$1 .urlLink);
        }
    }

    @Override
    public br.com.melnedor.Caixa.model.bean.homenativa.Aviso getParcel() {
        return aviso$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return  0;
    }

    public static br.com.melnedor.Caixa.model.bean.homenativa.Aviso read(android.os.Parcel parcel$$1, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$1 .readInt();
        // A known key that is still reserved means the object is referenced while its own
        // construction is in progress, which cannot be resolved.
        if (identity$$2 .containsKey(identity$$3)) {
            if (identity$$2 .isReserved(identity$$3)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
            return ((br.com.melnedor.Caixa.model.bean.homenativa.Aviso) identity$$2 .get(identity$$3));
        }
        // Reserving a slot and storing the new instance in it before any field is read lets nested
        // reads point back to it.
        int identity$$4 = identity$$2 .reserve();
        br.com.melnedor.Caixa.model.bean.homenativa.Aviso aviso$$3 = new br.com.melnedor.Caixa.model.bean.homenativa.Aviso();
        identity$$2 .put(identity$$4, aviso$$3);
        aviso$$3 .codigo = parcel$$1 .readString();
        aviso$$3 .nome = parcel$$1 .readString();
        aviso$$3 .flagVisualizacaoUnica = parcel$$1 .readInt()==1;
        aviso$$3 .codComunidadeCliente = parcel$$1 .readString();
        aviso$$3 .urlImagem = parcel$$1 .readString();
        aviso$$3 .descricaoResumida = parcel$$1 .readString();
        aviso$$3 .flagAvisoLido = parcel$$1 .readInt()==1;
        aviso$$3 .urlLink = parcel$$1 .readString();
        // Also files the instance under the key read from the parcel, so later back-references
        // carrying that key return this object.
        identity$$2 .put(identity$$3, aviso$$3);
        return aviso$$3;
    }

}
