package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Single values in the app's default preferences.
 */
public class PreferencesUtil {

    /**
     * null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
