package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Where the camera writes a photo that a page is about to upload, and the app's other shared files.
 */
public class ImageUtils {

    public static Uri pathAnexoFile(Context context, String nome, String extensao) {
        return uriAnexo(context, new File(pastaAnexos(context), nome + extensao));
    }

    /** The cache's "anexos" folder, that the app's file provider shares (res/xml/file_paths.xml). */
    public static File pastaAnexos(Context context) {
        File pasta = new File(context.getCacheDir(), "anexos");
        pasta.mkdirs();
        return pasta;
    }

    public static Uri uriAnexo(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
