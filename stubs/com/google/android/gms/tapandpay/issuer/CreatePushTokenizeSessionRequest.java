/*
 * Stand-in for play-services-tapandpay's CreatePushTokenizeSessionRequest (not served):
 * the card an issuer asks the wallet to add, handed to PushTokenizeSessionFragment.newInstance.
 */
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatePushTokenizeSessionRequest implements Parcelable {

    final String opaquePaymentCard;
    final String displayName;
    final String lastDigits;

    public CreatePushTokenizeSessionRequest(String opaquePaymentCard, String displayName, String lastDigits) {
        this.opaquePaymentCard = opaquePaymentCard;
        this.displayName = displayName;
        this.lastDigits = lastDigits;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opaquePaymentCard);
        dest.writeString(displayName);
        dest.writeString(lastDigits);
    }

    public static final Creator<CreatePushTokenizeSessionRequest> CREATOR = new Creator<CreatePushTokenizeSessionRequest>() {
        @Override
        public CreatePushTokenizeSessionRequest createFromParcel(Parcel in) {
            return new CreatePushTokenizeSessionRequest(in.readString(), in.readString(), in.readString());
        }

        @Override
        public CreatePushTokenizeSessionRequest[] newArray(int size) {
            return new CreatePushTokenizeSessionRequest[size];
        }
    };
}
