/*
 * Parcel wrapper for BannerIntercept, using the same identity-key scheme as the other wrappers in
 * this package. After the key, write emits the banner's nine fields in a fixed order and delegates
 * the nested comunidade to BannerComunidade$$Parcelable with the same IdentityCollection. Read
 * consumes the stream in the identical sequence, so both methods must be edited together.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BannerIntercept$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept>
{

    private br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept bannerIntercept$$0;

    /**
     * Each unwrap starts a new IdentityCollection, so keys written into one parcel are never
     * matched against another.
     */
    public static final Parcelable.Creator<BannerIntercept$$Parcelable> CREATOR = new Parcelable.Creator<BannerIntercept$$Parcelable>() {


        @Override
        public BannerIntercept$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new BannerIntercept$$Parcelable(BannerIntercept$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BannerIntercept$$Parcelable[] newArray(int size) {
            return new BannerIntercept$$Parcelable[size] ;
        }

    }
    ;

    public BannerIntercept$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept bannerIntercept$$2) {
        bannerIntercept$$0 = bannerIntercept$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(bannerIntercept$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept bannerIntercept$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(bannerIntercept$$1);
        // A key other than -1 marks an instance already written in this parcel, so only the key is
        // emitted.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(bannerIntercept$$1));
            // Booleans go out as int 1 or 0; read maps only 1 to true.
            parcel$$0 .writeInt((bannerIntercept$$1 .visualisarSomenteUmaVez) ? 1 : 0);
            parcel$$0 .writeString(bannerIntercept$$1 .codComunidade);
            parcel$$0 .writeString(bannerIntercept$$1 .visualizadoSomenteUmaVez);
            parcel$$0 .writeString(bannerIntercept$$1 .link);
            parcel$$0 .writeString(bannerIntercept$$1 .nameImageFileSystem);
            // The nested object is written inline between nameImageFileSystem and id. If the same
            // BannerComunidade was already written in this parcel, only its key appears here.
            BannerComunidade$$Parcelable .write(bannerIntercept$$1 .comunidade, parcel$$0, flags$$0, identity$$0);
            parcel$$0 .writeInt(bannerIntercept$$1 .id);
            parcel$$0 .writeInt((bannerIntercept$$1 .urlExterna) ? 1 : 0);
            parcel$$0 .writeString(bannerIntercept$$1 .imagemUrl);
        }
    }

    @Override
    public br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept getParcel() {
        return bannerIntercept$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept read(android.os.Parcel parcel$$1, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$1 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // A reserved key means the object is being referenced while still under construction,
            // so the read stops.
            if (identity$$2 .isReserved(identity$$3)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
            return ((br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept) identity$$2 .get(identity$$3));
        }
        int identity$$4 = identity$$2 .reserve();
        br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept bannerIntercept$$3 = new br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept();
        // The instance is stored before its fields are read, so a back-reference met during the
        // nested comunidade read can resolve to it.
        identity$$2 .put(identity$$4, bannerIntercept$$3);
        bannerIntercept$$3 .visualisarSomenteUmaVez = parcel$$1 .readInt()==1;
        bannerIntercept$$3 .codComunidade = parcel$$1 .readString();
        bannerIntercept$$3 .visualizadoSomenteUmaVez = parcel$$1 .readString();
        bannerIntercept$$3 .link = parcel$$1 .readString();
        bannerIntercept$$3 .nameImageFileSystem = parcel$$1 .readString();
        // This call must sit exactly here to mirror write. It consumes the nested key and, if the
        // object is new, its id before this banner's id is read.
        bannerIntercept$$3 .comunidade = BannerComunidade$$Parcelable .read(parcel$$1, identity$$2);
        bannerIntercept$$3 .id = parcel$$1 .readInt();
        bannerIntercept$$3 .urlExterna = parcel$$1 .readInt()==1;
        bannerIntercept$$3 .imagemUrl = parcel$$1 .readString();
        // Files the banner under the parcel's key for later back-references.
        identity$$2 .put(identity$$3, bannerIntercept$$3);
        return bannerIntercept$$3;
    }

}
