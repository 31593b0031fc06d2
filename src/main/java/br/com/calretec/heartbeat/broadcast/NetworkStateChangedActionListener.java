/*
 * Receives network-state broadcasts and passes each context and intent, with a new NetworkStatus,
 * to NetworkStateChangeHandler. Any Exception or Error is swallowed and reported only as a fixed
 * code on stderr.
 */
package br.com.calretec.heartbeat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.calretec.heartbeat.network.NetworkStatus;

public class NetworkStateChangedActionListener extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        
        try{
            final NetworkStatus networkInfo = new NetworkStatus();
            new NetworkStateChangeHandler(context, intent, networkInfo).handle();
        } catch (final Exception | Error ignored) {
            System.err.println("OFDHB:039");
        }

    }

}
