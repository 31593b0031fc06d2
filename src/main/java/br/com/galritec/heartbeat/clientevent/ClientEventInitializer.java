package br.com.galritec.heartbeat.clientevent;

import android.content.Context;
import android.util.Log;

import br.com.galritec.heartbeat.Application;
import br.com.galritec.heartbeat.Application$ScanAppsInitializer;

/**
 * This is handed to the presenter it creates, and the ClientEventPresenterCallback results are
 * logged under the "EventLib" tag.
 */
public class ClientEventInitializer implements ClientEventPresenter.ClientEventPresenterCallback {

    // The protector's dispatcher resolves each numeric id to a constructor or method.
    public void init(Context context) {
        // Called first, before any dispatched create or invoke, as in the other initializers.
        Application.start(context);
        Object presenter = Application$ScanAppsInitializer.create(1750838349, new Object[]{context, this});
        Application$ScanAppsInitializer.invoke(presenter, -367743924, null);
    }

    public void onSuccess() {
        Log.v("EventLib", "Success request");
    }

    public void onFailure() {
        Log.v("EventLib", "Failure request");
    }
}
