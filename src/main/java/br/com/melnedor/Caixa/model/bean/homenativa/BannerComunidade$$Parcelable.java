/*
 * Parcel wrapper for BannerComunidade that sends an int identity key and then, for a first-seen
 * instance, its single int id. BannerIntercept$$Parcelable calls the static write and read
 * directly and passes its own IdentityCollection. A banner and its comunidade therefore share one
 * key space within a parcel.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BannerComunidade$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade>
{

    private br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade bannerComunidade$$0;

    /**
     * The entry point Android uses to unwrap. Each call starts a new IdentityCollection, so keys
     * only mean something within one parcel.
     */
    public static final Parcelable.Creator<BannerComunidade$$Parcelable> CREATOR = new Parcelable.Creator<BannerComunidade$$Parcelable>() {


        @Override
        public BannerComunidade$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new BannerComunidade$$Parcelable(BannerComunidade$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BannerComunidade$$Parcelable[] newArray(int size) {
            return new BannerComunidade$$Parcelable[size] ;
        }

    }
    ;

    public BannerComunidade$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade bannerComunidade$$2) {
        bannerComunidade$$0 = bannerComunidade$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        // A standalone write also starts a fresh collection, which matches the fresh one CREATOR
        // uses on the read side.
        write(bannerComunidade$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade bannerComunidade$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(bannerComunidade$$1);
        // A repeated instance writes only its key. Read finds that key in the collection and
        // returns the earlier object, so both references remain one object after unparcelling.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            // The key must come before the id, giving the layout key then id that read expects.
            parcel$$0 .writeInt(identity$$0 .put(bannerComunidade$$1));
            parcel$$0 .writeInt(bannerComunidade$$1 .id);
        }
    }

    @Override
    public br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade getParcel() {
        return bannerComunidade$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade read(android.os.Parcel parcel$$1, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$1 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // Thrown when the key is reserved but not yet filled, meaning a reference cycle
            // through an object still being built.
            if (identity$$2 .isReserved(identity$$3)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
            return ((br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade) identity$$2 .get(identity$$3));
        }
        int identity$$4 = identity$$2 .reserve();
        br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade bannerComunidade$$3 = new br.com.melnedor.Caixa.model.bean.homenativa.BannerComunidade();
        // Storing the instance before reading id lets any nested back-reference resolve to it.
        identity$$2 .put(identity$$4, bannerComunidade$$3);
        bannerComunidade$$3 .id = parcel$$1 .readInt();
        // Registers the instance under the parcel's key for later back-references in the same
        // parcel.
        identity$$2 .put(identity$$3, bannerComunidade$$3);
        return bannerComunidade$$3;
    }

}
