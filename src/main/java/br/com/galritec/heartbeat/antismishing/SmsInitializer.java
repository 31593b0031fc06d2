package br.com.galritec.heartbeat.antismishing;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;

import br.com.galritec.heartbeat.Application;
import br.com.galritec.heartbeat.Application$ScanAppsInitializer;

public class SmsInitializer implements SmsContract {

    /**
     * These are the extras that extractString reads by key.
     */
    private Bundle extra;

    String packageName;

    public SmsInitializer(Bundle extra, String packageName) {
        this.extra = extra;
        this.packageName = packageName;
    }

    // The protector's dispatcher resolves each numeric id to a constructor or method.
    public void init(Context context) {
        Application.start(context);
        Object thread = Application$ScanAppsInitializer.create(-944329658, new Object[]{this, context});
        Application$ScanAppsInitializer.invoke(thread, -1488409531, null);
    }

    @Override
    public void onEventSent() {
        Log.v("EventLib", "Success request");
    }

    @Override
    public void onEventCached() {
        Log.v("EventLib", "Failure request");
    }

    /**
     * Returns "" when the key is absent or maps to null. A SpannableString is converted to plain
     * text. Any other non-String value fails on the cast.
     */
    final String extractString(String key) {
        Object output = extra.get(key);

        if (output != null) {
            if (output instanceof SpannableString) {
                output = output.toString();
            }

            return (String)output;
        } else {
            return "";
        }

    }
}
