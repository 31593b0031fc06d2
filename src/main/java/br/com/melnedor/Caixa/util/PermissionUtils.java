package br.com.melnedor.Caixa.util;

import android.app.Activity;

/** The storage permission, as the login flow's Utils asks for it. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasStoragePermission(Activity activity) {
        return Utils.hasWriteFilePermission(activity);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        Utils.requestWriteFilePermission(activity, requestCode);
    }
}
