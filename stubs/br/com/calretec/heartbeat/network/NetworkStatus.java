/*
 * Stand-in for the heartbeat SDK's network status: whether the device has a connected network
 * (the app's own check, Util.isOnline).
 */
package br.com.calretec.heartbeat.network;

import android.content.Context;

import br.com.melnedor.Caixa.util.Util;

public class NetworkStatus {

    public boolean isConnected(Context context) {
        return Util.isOnline(context);
    }
}
