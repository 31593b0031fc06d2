/*
 * Wraps an ItemMenuCategoria for Android Parcel transport, writing its submenu list, image path,
 * title and id in a fixed order that read consumes in the same order. Submenus go through
 * ItemMenuSubMenu$$Parcelable's static write and read with the same IdentityCollection. That way a
 * submenu instance appearing twice in the list is written once and read back as one shared
 * instance. writeToParcel and CREATOR each start a new collection. The static methods are the
 * entry points when a category is nested inside another parcelled object.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemMenuCategoria$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria>
{

    private br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria itemMenuCategoria$$0;

    public ItemMenuCategoria$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria itemMenuCategoria) {
        itemMenuCategoria$$0 = itemMenuCategoria;
    }

    public br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria getParcel() {
        return itemMenuCategoria$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(itemMenuCategoria$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria object, Parcel parcel$$0, int offset, IdentityCollection identityMap$$0) {
        // -1 means this category has not been written with this collection; otherwise only its
        // index is emitted below.
        int mapIndex$$0 = identityMap$$0 .getKey(object);
        if(mapIndex$$0 == -1) {
            mapIndex$$0 = identityMap$$0 .put(object);
            // Index first, so read can look it up before anything else.
            parcel$$0.writeInt(mapIndex$$0);
            // A null list becomes -1 and an empty list 0; read turns a negative count back into
            // null.
            if(object.subMenus == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(object.subMenus.size());
                java.util.Iterator iter$$0 = object.subMenus.iterator();
                while(iter$$0 .hasNext()) {
                    br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu item$$0 = ((br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu)iter$$0.next());
                    // Each submenu writes its own index and fields, or only its index if already
                    // written with this collection; the count written above tells read how many
                    // such records follow.
                    br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu$$Parcelable.write(item$$0, parcel$$0, offset, identityMap$$0);
                }
            }
            parcel$$0.writeString(object .pathUrlImagem);
            parcel$$0.writeString(object .titulo);
            parcel$$0.writeLong(object .id);
        } else {
            parcel$$0 .writeInt(mapIndex$$0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads one category in the order write produced: index, submenus, pathUrlImagem, titulo, id.
     */
    public static br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1 .readInt();
        if(identityMap$$1 .containsKey(id$$1)) {
            // Present but still reserved means this category is still being built further up the
            // read, so returning it would expose a half-filled object.
            if(identityMap$$1 .isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria)identityMap$$1 .get(id$$1);
        } else {
            // The empty instance enters the collection before the submenu reads that share it.
            int reservation$$0 = identityMap$$1 .reserve();
            br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria itemMenuCategoria$$1 = new br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria();
            identityMap$$1 .put(reservation$$0, itemMenuCategoria$$1);
            java.util.ArrayList arrayList$$2;
            int count$$0 = parcel$$1 .readInt();
            if(count$$0 < 0) {
                arrayList$$2 = null;
            } else {
                arrayList$$2 = new java.util.ArrayList(count$$0);
                for(int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                    br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu item$$1;
                    // Each call consumes one submenu record, either a full record or just an index
                    // back-reference, using the shared collection.
                    item$$1 = br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu$$Parcelable.read(parcel$$1, identityMap$$1);
                    arrayList$$2 .add(item$$1);
                }
            }
            itemMenuCategoria$$1 .subMenus = (java.util.List<br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu>)arrayList$$2;
            java.lang.String string$$0;
            string$$0 = parcel$$1 .readString();
            itemMenuCategoria$$1 .pathUrlImagem = string$$0;
            java.lang.String string$$1;
            string$$1 = parcel$$1 .readString();
            itemMenuCategoria$$1 .titulo = string$$1;
            long long$$0 = parcel$$1 .readLong();
            itemMenuCategoria$$1 .id = long$$0;
            // Registering under the parcel's index lets later references to that index resolve to
            // this instance.
            identityMap$$1 .put(id$$1, itemMenuCategoria$$1);
            return itemMenuCategoria$$1;
        }
    }

    /**
     * Android calls this to rebuild the wrapper; each createFromParcel starts with an empty
     * collection, mirroring writeToParcel.
     */
    public static final android.os.Parcelable.Creator<ItemMenuCategoria$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ItemMenuCategoria$$Parcelable>() {


        public ItemMenuCategoria$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ItemMenuCategoria$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public ItemMenuCategoria$$Parcelable[] newArray(int size) {
            return new ItemMenuCategoria$$Parcelable[size];
        }
    };}
