/*
 * Stand-in for play-services-tapandpay's status codes (not served): the one the app reads.
 */
package com.google.android.gms.tapandpay;

public final class TapAndPayStatusCodes {

    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    private TapAndPayStatusCodes() {
    }
}
