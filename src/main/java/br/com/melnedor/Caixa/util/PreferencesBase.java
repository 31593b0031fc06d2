package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A private preferences file named by its key.
 */
public class PreferencesBase {

    private final SharedPreferences preferences;

    public PreferencesBase(String key, Context context) {
        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public SharedPreferences get() {
        return preferences;
    }
}
