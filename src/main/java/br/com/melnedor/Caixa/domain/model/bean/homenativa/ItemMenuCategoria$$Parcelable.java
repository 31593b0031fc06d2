/*
 * Wraps an ItemMenuCategoria so it can travel in an Android Parcel. write emits an identity int,
 * the submenu count (-1 for null), each submenu through ItemMenuSubMenu$$Parcelable, then
 * pathUrlImagem, titulo and id, and read must consume exactly that order. One IdentityCollection
 * is passed through every nested read or write call, so an instance met a second time is written
 * as its int only and read back as the same object.
 */
package br.com.melnedor.Caixa.domain.model.bean.homenativa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemMenuCategoria$$Parcelable
    implements Parcelable, ParcelWrapper<ItemMenuCategoria>
{
  public static final Parcelable.Creator<ItemMenuCategoria$$Parcelable> CREATOR = new Parcelable.Creator<ItemMenuCategoria$$Parcelable>() {
    public ItemMenuCategoria$$Parcelable createFromParcel(Parcel parcel)
    {
      return new ItemMenuCategoria$$Parcelable(ItemMenuCategoria$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    public ItemMenuCategoria$$Parcelable[] newArray(int size)
    {
      return new ItemMenuCategoria$$Parcelable[size];
    }
  };
  private ItemMenuCategoria itemMenuCategoria$$0;
  
  public ItemMenuCategoria$$Parcelable(ItemMenuCategoria categoria)
  {
    this.itemMenuCategoria$$0 = categoria;
  }
  
  public static ItemMenuCategoria read(Parcel parcel, IdentityCollection identities)
  {
    int identity = parcel.readInt();
    // A known identity means this object was already built earlier in the same parcel, so that
    // instance is returned instead of reading any fields.
    if (identities.containsKey(identity))
    {
      // A reserved slot still has no finished object, so the reference points back into an object
      // that is still being read.
      if (identities.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ItemMenuCategoria)identities.get(identity);
    }
    // The new instance is reserved and stored before its submenus are read, so a nested reference
    // back to it can be resolved.
    int reservedIdentity = identities.reserve();
    ItemMenuCategoria categoria = new ItemMenuCategoria();
    identities.put(reservedIdentity, categoria);

    int size = parcel.readInt();
    ArrayList<ItemMenuSubMenu> subMenus;
    // A negative count is the -1 that write uses for a null list, so null is restored rather than
    // an empty list.
    if (size < 0) {
      subMenus = null;
    } else {
      subMenus = new ArrayList<>(size);
      int index = 0;
      for (;;)
      {
        if (index >= size) {
          break;
        }
        subMenus.add(ItemMenuSubMenu$$Parcelable.read(parcel, identities));
        index += 1;
      }
    }
    categoria.subMenus = subMenus;
    // The fields after the list follow write's order: image path, title, then id.
    categoria.pathUrlImagem = parcel.readString();
    categoria.titulo = parcel.readString();
    categoria.id = parcel.readLong();
    // Registers the finished object under the identity read from the parcel, which is the key
    // later back-references carry.
    identities.put(identity, categoria);
    return categoria;
  }
  
  public static void write(ItemMenuCategoria categoria, Parcel parcel, int flags, IdentityCollection identities)
  {
    int identity = identities.getKey(categoria);
    // Any value other than -1 from getKey means only that int is written and the fields are skipped.
    // read relies on this.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // put assigns a new identity to this object, and that int is the first thing read sees for it.
    parcel.writeInt(identities.put(categoria));
    if (categoria.subMenus == null)
    {
      // -1 marks a null list, while an empty list writes 0.
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(categoria.subMenus.size());
      Iterator<ItemMenuSubMenu> iterator = categoria.subMenus.iterator();
      while (iterator.hasNext()) {
        ItemMenuSubMenu$$Parcelable.write(iterator.next(), parcel, flags, identities);
      }
    }
    parcel.writeString(categoria.pathUrlImagem);
    parcel.writeString(categoria.titulo);
    parcel.writeLong(categoria.id);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public ItemMenuCategoria getParcel()
  {
    return this.itemMenuCategoria$$0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write and each createFromParcel uses a new IdentityCollection, so identity ints carry no
    // meaning across parcels.
    write(this.itemMenuCategoria$$0, parcel, flags, new IdentityCollection());
  }
}
