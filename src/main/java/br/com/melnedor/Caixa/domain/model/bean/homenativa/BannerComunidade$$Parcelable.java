/*
 * Parceler wrapper that writes and reads a BannerComunidade as an identity key followed by its
 * single int id. The shared IdentityCollection lets an instance seen twice in one pass be written
 * once and restored as the same object. write and read must keep the same order of ints.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper; a new IdentityCollection is created for each top-level write and read.
 */
public class BannerComunidade$$Parcelable
        implements Parcelable, ParcelWrapper<BannerComunidade> {

    /**
     * The instance passed to the constructor and returned by getParcel.
     */
    private BannerComunidade bannerComunidade$$0;
    /**
     * Reads back through the static read, starting from an empty IdentityCollection.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static final Parcelable.Creator<BannerComunidade$$Parcelable> CREATOR = new Parcelable.Creator<BannerComunidade$$Parcelable>() {
        @Override
        public br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerComunidade$$Parcelable createFromParcel(android.os.Parcel source) {
            return new br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerComunidade$$Parcelable(br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerComunidade$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerComunidade$$Parcelable[] newArray(int size) {
            return new br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerComunidade$$Parcelable[size];
        }
    };

    public BannerComunidade$$Parcelable(BannerComunidade bannerComunidade$$0) {
        this.bannerComunidade$$0 = bannerComunidade$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(bannerComunidade$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A value other than -1 from getKey writes just that int. Otherwise the int from put is
     * written, then id, in the same order read expects.
     */
    public static void write(BannerComunidade bannerComunidade$$2, android.os.Parcel parcel$$1, int flags$$1, IdentityCollection identityCollection$$1) {
        // -1 means this object has not yet been written in the current collection.
        int identity$$0 = identityCollection$$1.getKey(bannerComunidade$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key, which is written before id so read
            // meets the key first.
            parcel$$1.writeInt(identityCollection$$1.put(bannerComunidade$$2));
            parcel$$1.writeInt(bannerComunidade$$2.id);
        }
    }

    public static BannerComunidade read(android.os.Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        // The first int is always the identity key, whether or not fields follow it.
        int identity$$1 = parcel$$2.readInt();
        // When containsKey holds, the object comes from get instead of being read again. If
        // isReserved also holds, reading stops with ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(identity$$1)) {
            if (identityCollection$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BannerComunidade) identityCollection$$2.get(identity$$1);
        }
        // The object is registered under a reservation before id is read, then stored under the
        // parcel's key so later references to that key return it. Example: the same banner written
        // twice gives key, id, key, and the second read returns the first object.
        int reservation$$0 = identityCollection$$2.reserve();
        BannerComunidade bannerComunidade$$1 = new BannerComunidade();
        identityCollection$$2.put(reservation$$0, bannerComunidade$$1);
        // id is the only field restored.
        bannerComunidade$$1.id = parcel$$2.readInt();
        identityCollection$$2.put(identity$$1, bannerComunidade$$1);
        return bannerComunidade$$1;
    }

    @Override
    public BannerComunidade getParcel() {
        return bannerComunidade$$0;
    }
}
