/*
 * Wraps an ItemMenu so Android can carry it in a Parcel, writing its fields in one fixed order
 * that read consumes in exactly the same order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write or read, which other wrappers can also call with a
 * shared collection. Each object is preceded by an int index. An index already known to the
 * collection stands for the object written earlier, so a repeated instance is written once and
 * comes back as the same instance.
 */
package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemMenu$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu>
{

    /**
     * The wrapped object, returned unchanged by getParcel; it is whatever the constructor
     * received.
     */
    private br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu itemMenu$$0;

    public ItemMenu$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu itemMenu) {
        itemMenu$$0 = itemMenu;
    }

    public br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu getParcel() {
        return itemMenu$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means instance sharing only spans this one write.
        write(itemMenu$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu object, Parcel parcel$$0, int offset, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this object has not yet been written with this collection.
        int mapIndex$$0 = identityMap$$0 .getKey(object);
        if(mapIndex$$0 == -1) {
            mapIndex$$0 = identityMap$$0 .put(object);
            // The index goes out before the fields so read can register the rebuilt object under
            // the same index.
            parcel$$0.writeInt(mapIndex$$0);
            parcel$$0.writeString(object.idServico);
            // -1 marks a null list, unlike size 0 for an empty one; read turns a negative count
            // back into null.
            if(object.tiposContas == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(object.tiposContas.size());
                java.util.Iterator iter$$0 = object.tiposContas.iterator();
                while(iter$$0 .hasNext()) {
                    Object item$$0 = iter$$0.next();
                    // Each element is prefixed by a flag, -1 for null or 1 followed by the int
                    // value; e.g. the list [3, null] is written as 2, 1, 3, -1.
                    if(item$$0 == null) {
                        parcel$$0.writeInt(-1);
                    } else {
                        parcel$$0.writeInt(1);
                        parcel$$0.writeInt(((Number)item$$0).intValue());
                    }
                }
            }
            parcel$$0.writeString(object .titulo);
            parcel$$0.writeString(object .pathUrl);
            parcel$$0.writeLong(object .id);
        } else {
            // Already written: only the index is sent, and read returns the instance stored under
            // it.
            parcel$$0 .writeInt(mapIndex$$0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads one ItemMenu in the order write produced: index, idServico, tiposContas, titulo,
     * pathUrl, id.
     */
    public static br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1 .readInt();
        if(identityMap$$1 .containsKey(id$$1)) {
            // An index that is present but still reserved belongs to an object whose fields are
            // still being read, so handing it out would return a half-filled instance.
            if(identityMap$$1 .isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu)identityMap$$1 .get(id$$1);
        } else {
            // The empty instance is stored in a reserved slot before any field is read.
            int reservation$$0 = identityMap$$1 .reserve();
            br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu itemMenu$$1 = new br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu();
            identityMap$$1 .put(reservation$$0, itemMenu$$1);
            itemMenu$$1 .idServico = parcel$$1 .readString();
            java.util.ArrayList arrayList$$2;
            int count$$1 = parcel$$1 .readInt();
            if(count$$1 < 0) {
                arrayList$$2 = null;
            } else {
                arrayList$$2 = new java.util.ArrayList(count$$1);
                for(int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                    java.lang.Integer value$$1;
                    // A negative flag gives a null element; otherwise the next int is the value,
                    // matching the flag-then-value pairs from write.
                    if(parcel$$1 .readInt() < 0) {
                        value$$1 = null;
                    } else {
                        value$$1 = Integer.valueOf(parcel$$1 .readInt());
                    }
                    arrayList$$2 .add(value$$1);
                }
            }
            itemMenu$$1 .tiposContas = (java.util.List<java.lang.Integer>)arrayList$$2;
            java.lang.String string$$0;
            string$$0 = parcel$$1 .readString();
            itemMenu$$1 .titulo = string$$0;
            java.lang.String string$$1;
            string$$1 = parcel$$1 .readString();
            itemMenu$$1 .pathUrl = string$$1;
            long long$$0 = parcel$$1 .readLong();
            itemMenu$$1 .id = long$$0;
            // Registering under the index read from the parcel lets later occurrences of that
            // index return this same instance.
            identityMap$$1 .put(id$$1, itemMenu$$1);
            return itemMenu$$1;
        }
    }

    /**
     * Android calls this to rebuild the wrapper; each createFromParcel starts with an empty
     * collection, mirroring writeToParcel.
     */
    public static final android.os.Parcelable.Creator<ItemMenu$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ItemMenu$$Parcelable>() {


        public ItemMenu$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ItemMenu$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public ItemMenu$$Parcelable[] newArray(int size) {
            return new ItemMenu$$Parcelable[size];
        }
    };}
