/*
 * Stand-in for the device identification SDK's device information: it keeps the application context
 * that MobileIdentification.initialize hands it.
 */
package br.com.garbelor.machineidentificator.gbaslib.util;

import android.content.Context;

public class DeviceInformation {
    private static Context context;

    public static void initialize(Context privateContext) {
        context = privateContext.getApplicationContext();
    }
}
