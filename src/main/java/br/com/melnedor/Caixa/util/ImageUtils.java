package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Where the camera writes a photo that a page is about to upload.
 */
public class ImageUtils {

    public static Uri pathAnexoFile(Context context, String nome, String extensao) {
        File pasta = new File(context.getCacheDir(), "anexos");
        pasta.mkdirs();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(pasta, nome + extensao));
    }
}
