/*
 * Stand-in for the heartbeat SDK's handler of network changes: when the device is connected again,
 * the events cached while it was offline are sent (SendEventUseCase.resendCached).
 */
package br.com.calretec.heartbeat.broadcast;

import android.content.Context;
import android.content.Intent;

import br.com.calretec.heartbeat.network.NetworkStatus;
import br.com.galritec.heartbeat.event.SendEventUseCase;

public class NetworkStateChangeHandler {

    private final Context context;
    private final NetworkStatus networkStatus;

    public NetworkStateChangeHandler(Context context, Intent intent, NetworkStatus networkStatus) {
        this.context = context;
        this.networkStatus = networkStatus;
    }

    public void handle() {
        if (networkStatus.isConnected(context)) {
            SendEventUseCase.resendCached(context);
        }
    }
}
