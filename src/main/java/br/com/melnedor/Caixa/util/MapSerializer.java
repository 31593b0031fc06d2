package br.com.melnedor.Caixa.util;

import android.content.Context;

import java.util.ArrayList;

/** Values the screens leave for each other, by key (a class name), in the "MapSerializer" preferences. */
public final class MapSerializer {

    private MapSerializer() {
    }

    public static String read(Context context, String key) {
        return new PreferencesBase("MapSerializer", context).get().getString(key, "");
    }

    /** The screen name stored under the first of the keys that has one. */
    public static String resolveScreenName(Context context, ArrayList<String> keys) {
        for (String key : keys) {
            String value = read(context, key);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}
