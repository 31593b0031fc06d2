/*
 * Parcels and unparcels ItemMenu objects using Parceler's identity scheme. Each object is preceded
 * by an int id, and an object met again in the same pass is written as that id alone and read back
 * as the same instance. The nullable list of Integers is framed by its own length and by a marker
 * for each element. The field order in read must mirror write exactly: idServico, tiposContas,
 * titulo, pathUrl, id.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemMenu$$Parcelable implements Parcelable, ParcelWrapper<ItemMenu>
{

    private ItemMenu itemMenu;

    public ItemMenu$$Parcelable(ItemMenu itemMenu)
    {
        this.itemMenu = itemMenu;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags)
    {
        write(itemMenu, dest, flags, new IdentityCollection());
    }

    public static ItemMenu read(Parcel parcel, IdentityCollection identityCache)
    {
        // The leading id decides whether any field data follows it.
        int serializationId = parcel.readInt();

        if (identityCache.containsKey(serializationId))
        {
            if (identityCache.isReserved(serializationId))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (ItemMenu) identityCache.get(serializationId);
            }
        }

        // The item is cached before its fields are read, so nested lookups in this cache can see
        // it.
        int id = identityCache.reserve();
        ItemMenu itemMenu = new ItemMenu();
        identityCache.put(id, itemMenu);
        itemMenu.idServico = parcel.readString();
        {
            int size = parcel.readInt();
            List<Integer> list;
            // A negative size is the marker for a null list, which is kept distinct from an empty
            // list of size 0.
            if (size < 0)
            {
                list = null;
            }
            else
            {
                list = new ArrayList<Integer>(size);
                for (int index = 0; index < size; index++)
                {
                    // Each element is preceded by a marker int: a negative marker means null with
                    // no value after it, and otherwise the value sits in the next int, which the
                    // conditional reads only in that case.
                    list.add((parcel.readInt()) < 0 ? null : parcel.readInt());
                }
            }
            itemMenu.tiposContas = list;
        }
        itemMenu.titulo = parcel.readString();
        itemMenu.pathUrl = parcel.readString();
        itemMenu.id = parcel.readLong();

        // Stores the finished item under the id read from the parcel, so later back-references
        // return this same instance.
        identityCache.put(serializationId, itemMenu);
        return itemMenu;
    }

    public static void write(ItemMenu itemMenu, Parcel parcel, int flags,
            IdentityCollection identityCache)
    {
        int id = identityCache.getKey(itemMenu);

        if (id != -1)
        {
            parcel.writeInt(id);
        }
        else
        {
            id = identityCache.put(itemMenu);
            parcel.writeInt(id);
            parcel.writeString(itemMenu.idServico);
            // Example: [2, null, 3] is written as 3, then 1 and 2, then -1, then 1 and 3; a null
            // list is written as -1 alone.
            if (itemMenu.tiposContas == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(itemMenu.tiposContas.size());
                for (Integer itemInteger : itemMenu.tiposContas)
                {
                    if (itemInteger == null)
                    {
                        parcel.writeInt(-1);
                    }
                    else
                    {
                        parcel.writeInt(1);
                        parcel.writeInt(itemInteger);
                    }
                }
            }
            parcel.writeString(itemMenu.titulo);
            parcel.writeString(itemMenu.pathUrl);
            parcel.writeLong(itemMenu.id);
        }
    }

    @Override
    public ItemMenu getParcel()
    {
        return itemMenu;
    }

    // Boilerplate
    public static final Parcelable.Creator<ItemMenu$$Parcelable> CREATOR
            = new Creator<ItemMenu$$Parcelable>()
    {
        @Override
        public ItemMenu$$Parcelable createFromParcel(final Parcel source)
        {
            // Each unparcel starts a cache of its own, matching the fresh one used in
            // writeToParcel.
            return new ItemMenu$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public ItemMenu$$Parcelable[] newArray(final int size)
        {
            return new ItemMenu$$Parcelable[size];
        }
    };
}
