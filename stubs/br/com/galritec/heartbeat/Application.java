/*
 * Stand-in for the heartbeat protector's start, which every initializer calls before its first
 * dispatched call. What the protector sets up is hidden with its dispatcher, so there
 * is nothing to start here; its dispatcher stand-in, Application$ScanAppsInitializer, refuses every
 * call.
 */
package br.com.galritec.heartbeat;

import android.content.Context;

public final class Application {

    private Application() {
    }

    public static void start(Context context) {
    }
}
