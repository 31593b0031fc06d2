package br.com.melnedor.Caixa.util;

/**
 * Work around Android 5 WebViews before (cleanup) and after (init) a scanner screen. The app runs
 * from Android 6 on (minSdkVersion 23), so there is nothing to do.
 */
public final class LegacyCompat {

    private LegacyCompat() {
    }

    public static void cleanup() {
    }

    public static void init() {
    }
}
