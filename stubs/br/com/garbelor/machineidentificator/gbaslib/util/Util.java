/*
 * Stand-in for the device identification SDK's Util: it keeps the context that
 * MobileIdentification.initialize hands it.
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

import android.content.Context;

public class Util {
    private static Context context;

    public static void setContext(Context privateContext) {
        context = privateContext;
    }
}
