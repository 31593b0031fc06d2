/*
 * Stand-in for the transaction manager SDK's device context: it keeps the application context that
 * TransactionManager hands it.
 */
package br.com.garbelor.device.authenticus;

import android.content.Context;

public class DeviceContext {
    private static Context context;

    public static void initialize(Context privateContext) {
        context = privateContext.getApplicationContext();
    }
}
