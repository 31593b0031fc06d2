/*
 * Serializes a BannerIntercept into an Android Parcel and rebuilds it, writing the banner's fields
 * in a fixed order and handing its nested BannerComunidade to that type's wrapper along with the
 * same IdentityCollection. writeToParcel and CREATOR each start a fresh IdentityCollection, so
 * identity is tracked only within one parcel pass. Within a pass, an object seen again is written
 * as its id alone and read back as the same instance. read must consume values in exactly the
 * order write produces them, or every later field is misread.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BannerIntercept$$Parcelable implements Parcelable, ParcelWrapper<BannerIntercept>
{
    private BannerIntercept intercept;

    public BannerIntercept$$Parcelable(BannerIntercept intercept)
    {
        this.intercept = intercept;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A new cache per top-level write means references are deduplicated only inside this one
        // parcel.
        write(intercept, dest, flags, new IdentityCollection());
    }

    public static BannerIntercept read(Parcel parcel, IdentityCollection identityCache)
    {
        // The leading int is the object's id; when that id is already in the cache, no field data
        // follows it in the parcel.
        int serializationId = parcel.readInt();

        if (identityCache.containsKey(serializationId))
        {
            // A reserved id belongs to an instance still being built higher up this same read, so
            // it cannot be handed back and the read stops with an exception.
            if (identityCache.isReserved(serializationId))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (BannerIntercept) identityCache.get(serializationId);
            }
        }

        // The empty banner goes into the cache before its fields are read, so nested reads that
        // share this cache can find it.
        int id = identityCache.reserve();
        BannerIntercept banner = new BannerIntercept();
        identityCache.put(id, banner);
        banner.baseURL= parcel.readString();
        // Booleans travel as ints; only 1 reads back as true.
        banner.visualisarSomenteUmaVez= parcel.readInt()==1;
        banner.codComunidade= parcel.readString();
        banner.visualizadoSomenteUmaVez= parcel.readString();
        banner.link= parcel.readString();
        banner.nameImageFileSystem= parcel.readString();
        // Passing the shared cache lets a community referenced more than once come back as one
        // object.
        banner.comunidade= BannerComunidade$$Parcelable.read(parcel, identityCache);
        banner.id = parcel.readInt();
        banner.imagemUrl = parcel.readString();

        // Recording the banner under the id taken from the parcel lets later back-references with
        // that id return this same instance.
        identityCache.put(serializationId, banner);
        return banner;
    }

    public static void write(BannerIntercept banner, Parcel parcel, int flags,
            IdentityCollection identityCache)
    {
        // A result of -1 means this banner has not yet been written in this pass.
        int id = identityCache.getKey(banner);

        if (id != -1)
        {
            // An already written banner is emitted as its id only, which read resolves from its
            // cache.
            parcel.writeInt(id);
        }
        else
        {
            id = identityCache.put(banner);
            parcel.writeInt(id);
            parcel.writeString(banner.baseURL);
            // Written as 1 or 0 to match the int comparison in read.
            parcel.writeInt(banner.visualisarSomenteUmaVez?1:0);
            parcel.writeString(banner.codComunidade);
            parcel.writeString(banner.visualizadoSomenteUmaVez);
            parcel.writeString(banner.link);
            parcel.writeString(banner.nameImageFileSystem);
            BannerComunidade$$Parcelable.write(banner.comunidade, parcel, flags, identityCache);
            parcel.writeInt(banner.id);
            parcel.writeString(banner.imagemUrl);
        }
    }

    @Override
    public BannerIntercept getParcel()
    {
        return intercept;
    }

    // Boilerplate
    public static final Parcelable.Creator<BannerIntercept$$Parcelable> CREATOR
            = new Creator<BannerIntercept$$Parcelable>()
    {
        @Override
        public BannerIntercept$$Parcelable createFromParcel(final Parcel source)
        {
            // Each unparcel uses its own cache, mirroring the fresh one created in writeToParcel.
            return new BannerIntercept$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public BannerIntercept$$Parcelable[] newArray(final int size)
        {
            return new BannerIntercept$$Parcelable[size];
        }
    };
}
