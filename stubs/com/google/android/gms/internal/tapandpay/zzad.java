/*
 * Stand-in for play-services-tapandpay's client implementation (not served), which the
 * tree's PushTokenizeSessionFragment builds from its context. The work is TapAndPayClient's.
 */
package com.google.android.gms.internal.tapandpay;

import android.content.Context;

import com.google.android.gms.tapandpay.TapAndPayClient;

public class zzad extends TapAndPayClient {

    public zzad(Context context) {
        super(context);
    }
}
