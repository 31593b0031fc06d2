/*
 * Parcels an ItemMenuSubMenu using the same layout: identity int, item count or -1, each ItemMenu
 * through ItemMenu$$Parcelable, then titulo and id. ItemMenuCategoria$$Parcelable calls read and
 * write directly with its own IdentityCollection, so identities are shared across the whole
 * category tree. The CREATOR and writeToParcel here each start a fresh collection.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemMenuSubMenu$$Parcelable
    implements Parcelable, ParcelWrapper<ItemMenuSubMenu>
{
  public static final Parcelable.Creator<ItemMenuSubMenu$$Parcelable> CREATOR = new Parcelable.Creator<ItemMenuSubMenu$$Parcelable>() {
    public ItemMenuSubMenu$$Parcelable createFromParcel(Parcel parcel)
    {
      return new ItemMenuSubMenu$$Parcelable(ItemMenuSubMenu$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    public ItemMenuSubMenu$$Parcelable[] newArray(int size)
    {
      return new ItemMenuSubMenu$$Parcelable[size];
    }
  };
  private ItemMenuSubMenu itemMenuSubMenu$$0;
  
  public ItemMenuSubMenu$$Parcelable(ItemMenuSubMenu subMenu)
  {
    this.itemMenuSubMenu$$0 = subMenu;
  }
  
  public static ItemMenuSubMenu read(Parcel parcel, IdentityCollection identities)
  {
    int identity = parcel.readInt();
    if (identities.containsKey(identity))
    {
      // A reserved but unfilled slot means a reference to a submenu that is still being built, so
      // the object cannot be returned.
      if (identities.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ItemMenuSubMenu)identities.get(identity);
    }
    int reservedIdentity = identities.reserve();
    ItemMenuSubMenu subMenu = new ItemMenuSubMenu();
    // The instance is stored before its items are read, so an ItemMenu that refers back to this
    // submenu gets this same object.
    identities.put(reservedIdentity, subMenu);

    int size = parcel.readInt();
    ArrayList<ItemMenu> itens;
    // A count of -1 restores a null itens list.
    if (size < 0) {
      itens = null;
    } else {
      itens = new ArrayList<>(size);
      int index = 0;
      for (;;)
      {
        if (index >= size) {
          break;
        }
        itens.add(ItemMenu$$Parcelable.read(parcel, identities));
        index += 1;
      }
    }
    subMenu.itens = itens;
    // titulo and then id are read in the order write emits them.
    subMenu.titulo = parcel.readString();
    subMenu.id = parcel.readLong();
    identities.put(identity, subMenu);
    return subMenu;
  }
  
  public static void write(ItemMenuSubMenu subMenu, Parcel parcel, int flags, IdentityCollection identities)
  {
    int identity = identities.getKey(subMenu);
    // Any value other than -1 from getKey means only that int is written and no fields follow. read
    // mirrors this.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // The new identity from put is written first, ahead of the item count.
    parcel.writeInt(identities.put(subMenu));
    if (subMenu.itens == null)
    {
      // -1 stands for a null list, and an empty list writes 0.
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(subMenu.itens.size());
      Iterator<ItemMenu> iterator = subMenu.itens.iterator();
      while (iterator.hasNext()) {
        ItemMenu$$Parcelable.write(iterator.next(), parcel, flags, identities);
      }
    }
    parcel.writeString(subMenu.titulo);
    parcel.writeLong(subMenu.id);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public ItemMenuSubMenu getParcel()
  {
    return this.itemMenuSubMenu$$0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.itemMenuSubMenu$$0, parcel, flags, new IdentityCollection());
  }
}
