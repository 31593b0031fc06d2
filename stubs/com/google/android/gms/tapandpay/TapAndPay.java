/*
 * Stand-in for play-services-tapandpay (not served): the entry to the device's wallet,
 * a Google Play services service. Only the members the app calls; the wallet itself is the
 * stand-in TapAndPayClient.
 */
package com.google.android.gms.tapandpay;

import android.content.Context;

import com.google.android.gms.internal.tapandpay.zzad;

public final class TapAndPay {

    public static final int TOKEN_STATE_ACTIVE = 5;

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new zzad(context);
    }
}
