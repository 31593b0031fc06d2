package br.com.melnedor.Caixa.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout is identity index, itens, titulo, id. write and read must stay in step.
 */
public class ItemMenuSubMenu$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu>
{

    private br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu itemMenuSubMenu$$0;

    public ItemMenuSubMenu$$Parcelable(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu itemMenuSubMenu) {
        itemMenuSubMenu$$0 = itemMenuSubMenu;
    }

    public br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu getParcel() {
        return itemMenuSubMenu$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(itemMenuSubMenu$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu object, Parcel parcel$$0, int offset, IdentityCollection identityMap$$0) {
        int mapIndex$$0 = identityMap$$0 .getKey(object);
        if(mapIndex$$0 == -1) {
            mapIndex$$0 = identityMap$$0 .put(object);
            parcel$$0.writeInt(mapIndex$$0);
            if(object.itens == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(object.itens.size());
                java.util.Iterator iter$$0 = object.itens.iterator();
                while(iter$$0 .hasNext()) {
                    br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu item$$0 = ((br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu)iter$$0.next());
                    br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu$$Parcelable.write(item$$0, parcel$$0, offset, identityMap$$0);
                }
            }
            parcel$$0.writeString(object .titulo);
            parcel$$0.writeLong(object .id);
        } else {
            parcel$$0 .writeInt(mapIndex$$0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1 .readInt();
        if(identityMap$$1 .containsKey(id$$1)) {
            if(identityMap$$1 .isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu)identityMap$$1 .get(id$$1);
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu itemMenuSubMenu$$1 = new br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu();
            identityMap$$1 .put(reservation$$0, itemMenuSubMenu$$1);
            java.util.ArrayList arrayList$$2;
            int count$$0 = parcel$$1 .readInt();
            if(count$$0 < 0) {
                arrayList$$2 = null;
            } else {
                arrayList$$2 = new java.util.ArrayList(count$$0);
                for(int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                    arrayList$$2 .add(br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu$$Parcelable.read(parcel$$1, identityMap$$1));
                }
            }
            itemMenuSubMenu$$1 .itens = (java.util.List<br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu>)arrayList$$2;
            itemMenuSubMenu$$1 .titulo = parcel$$1 .readString();
            itemMenuSubMenu$$1 .id = parcel$$1 .readLong();
            identityMap$$1 .put(id$$1, itemMenuSubMenu$$1);
            return itemMenuSubMenu$$1;
        }
    }

    public static final android.os.Parcelable.Creator<ItemMenuSubMenu$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ItemMenuSubMenu$$Parcelable>() {


        public ItemMenuSubMenu$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ItemMenuSubMenu$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public ItemMenuSubMenu$$Parcelable[] newArray(int size) {
            return new ItemMenuSubMenu$$Parcelable[size];
        }
    };}
