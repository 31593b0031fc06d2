package br.com.melnedor.Caixa.payments.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import na.a_2;
import na.d_2;
import na.e_2;

/**
 * Parcelable wrapper for Payment. write and read must handle the identity int, the type and then
 * the representation, in that order.
 */
public class Payment$$Parcelable
        implements Parcelable, d_2<br.com.melnedor.Caixa.payments.domain.model.Payment>
{

    private br.com.melnedor.Caixa.payments.domain.model.Payment payment;

    public Payment$$Parcelable(br.com.melnedor.Caixa.payments.domain.model.Payment payment) {
        this.payment = payment;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new context, so identities are shared only within one
        // parcel operation.
        write(payment, parcel, flags, new a_2());
    }




    public static void write(br.com.melnedor.Caixa.payments.domain.model.Payment payment, Parcel parcel, int flags, a_2 parcelContext) {
        int identity = parcelContext.c(payment);
        // Any value other than -1 writes just this int and no fields, so read must resolve it
        // without reading further.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(parcelContext.e(payment));
            br.com.melnedor.Caixa.payments.domain.model.Payment.PaymentType type = payment.type;
            // The enum travels by name, so constants may be reordered. Renaming one makes
            // Enum.valueOf throw IllegalArgumentException when older parcels are read.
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
            // Uses a new context per read, matching writeToParcel.
            return new Payment$$Parcelable(read(parcel, new a_2()));
        }

        public Payment$$Parcelable[] newArray(int size)
        {
            return new Payment$$Parcelable[size];
        }

    };

    public static br.com.melnedor.Caixa.payments.domain.model.Payment read(Parcel parcel, a_2 parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.a(identity)) {
            if (parcelContext.d(identity))
            {
                throw new e_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (br.com.melnedor.Caixa.payments.domain.model.Payment)parcelContext.b(identity);
            }
        }
        else
        {
            // Depends on Payment's public no-arg constructor and its package-private fields.
            br.com.melnedor.Caixa.payments.domain.model.Payment payment = new br.com.melnedor.Caixa.payments.domain.model.Payment();
            // reserve an identity while the instance is being built so loops can be detected
            int reservation = parcelContext.g();
            parcelContext.f(reservation, payment);
            String mEnumCache;
            mEnumCache = parcel.readString();
            payment.type = (mEnumCache == null? null : Enum.valueOf(br.com.melnedor.Caixa.payments.domain.model.Payment.PaymentType.class, mEnumCache));
            payment.representation = parcel.readString();
            parcelContext.f(identity, payment);
            return payment;
        }
    }
}
