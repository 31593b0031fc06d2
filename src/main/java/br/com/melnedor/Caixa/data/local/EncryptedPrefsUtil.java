package br.com.melnedor.Caixa.data.local;

import android.content.Context;

/** Encrypted storage is disabled: values are neither stored nor read. */
public class EncryptedPrefsUtil {

    public static void setString(Context context, String key, String value) {
    }

    /**
     * Callers always receive null and need their own fallback.
     */
    public static String getString(Context context, String key) {
        return null;
    }
}
