package br.com.melnedor.Caixa.util;

import android.content.Intent;

/** Text another app shared with this one (ACTION_SEND). */
public final class SharedTextUtils {

    private SharedTextUtils() {
    }

    public static boolean hasSharedText(Intent intent) {
        return Intent.ACTION_SEND.equals(intent.getAction()) && intent.hasExtra(Intent.EXTRA_TEXT);
    }

    public static String getSharedText(Intent intent) {
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }
}
