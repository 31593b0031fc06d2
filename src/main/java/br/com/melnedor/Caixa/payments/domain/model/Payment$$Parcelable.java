package br.com.melnedor.Caixa.payments.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Payment so it can be sent through an Android Parcel. Each payment is encoded as an
 * identity key, then the name of its type, then its representation. writeToParcel and CREATOR each
 * start a fresh IdentityCollection, so identities are shared only within one write or one read
 * pass. If the same instance is written again in a pass, only its earlier key is written, and read
 * returns the instance already rebuilt for that key.
 */
public class Payment$$Parcelable
        implements Parcelable, ParcelWrapper<br.com.melnedor.Caixa.payments.domain.model.Payment>
{

    private br.com.melnedor.Caixa.payments.domain.model.Payment payment;

    public Payment$$Parcelable(br.com.melnedor.Caixa.payments.domain.model.Payment payment) {
        this.payment = payment;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means key numbering restarts for each
        // Parcel written this way.
        write(payment, parcel, flags, new IdentityCollection());
    }




    public static void write(br.com.melnedor.Caixa.payments.domain.model.Payment payment, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(payment);
        // An instance already recorded in this pass is written as its key alone, with no fields
        // after it. Read treats a known key the same way.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // Records the instance and writes the new key first, so the reader sees the identity
            // before the fields.
            parcel.writeInt(parcelContext.put(payment));
            br.com.melnedor.Caixa.payments.domain.model.Payment.PaymentType type = payment.type;
            // The enum goes by name, with null kept as a null string. Reordering PaymentType is
            // therefore harmless here, but renaming a constant breaks reading older data.
            parcel.writeString(type == null? null : type.name());
            parcel.writeString(payment.representation);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Payment getParcel() {
        return payment;
    }

    public static final Creator<Payment$$Parcelable> CREATOR = new Creator<Payment$$Parcelable>()
    {


        public Payment$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Payment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Payment$$Parcelable[] newArray(int size)
        {
            return new Payment$$Parcelable[size];
        }

    };

    public static br.com.melnedor.Caixa.payments.domain.model.Payment read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A key that is already known means this payment was rebuilt earlier in the same read
        // pass, or is still being rebuilt.
        if (parcelContext.containsKey(identity)) {
            // A reserved key marks an instance still under construction. Reaching it again means
            // the data refers back into itself, which cannot be resolved.
            if (parcelContext.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (br.com.melnedor.Caixa.payments.domain.model.Payment)parcelContext.get(identity);
            }
        }
        else
        {
            // Needs Payment's no-argument constructor, and assigns its package-private fields
            // directly from here in the same package.
            br.com.melnedor.Caixa.payments.domain.model.Payment payment = new br.com.melnedor.Caixa.payments.domain.model.Payment();
            // reserve an identity while the instance is being built so loops can be detected
            int reservation = parcelContext.reserve();
            parcelContext.put(reservation, payment);
            String mEnumCache;
            mEnumCache = parcel.readString();
            // valueOf throws IllegalArgumentException if the name matches no current PaymentType
            // constant.
            payment.type = (mEnumCache == null? null : Enum.valueOf(br.com.melnedor.Caixa.payments.domain.model.Payment.PaymentType.class, mEnumCache));
            payment.representation = parcel.readString();
            // Registers the finished instance under the key read from the Parcel, so later
            // occurrences of that key return this same object.
            parcelContext.put(identity, payment);
            return payment;
        }
    }
}
