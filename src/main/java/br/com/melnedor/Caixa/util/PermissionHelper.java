package br.com.melnedor.Caixa.util;

import android.app.Activity;
import android.os.Build;

/** The camera and file chooser permissions, as the login flow's Utils asks for them. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasCameraPermission(Activity activity) {
        return Utils.hasCameraPermission(activity);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        Utils.requesCameraPermission(activity, requestCode);
    }

    /** Since Android 10 the app's own files need no storage permission (as MainActivity.saveFile). */
    public static boolean hasStoragePermission(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.hasStoragePermission(activity);
    }

    public static void requestFileChooserPermissions(Activity activity, int requestCode) {
        Utils.requestPermissoesFileChooser(activity, requestCode);
    }
}
