package br.com.melnedor.Caixa.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a file a page sends (Base64) among the downloads, then opens it in an app that shows its type. */
public final class FileSaver {

    public interface Listener {
        void onOpenFileError();

        void onSaveFileError();
    }

    private FileSaver() {
    }

    /**
     * A folder of this type (Environment.DIRECTORY_*): the shared one before Android 10, where
     * writing needs the storage permission, the app's own one since.
     */
    public static File folder(Context context, String type) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? context.getExternalFilesDir(type)
                : Environment.getExternalStoragePublicDirectory(type);
    }

    public static <T extends Context & Listener> void saveBase64File(String name, String extension, String base64, T owner) {
        File file = new File(folder(owner, Environment.DIRECTORY_DOWNLOADS), name + "." + extension);
        try {
            write(file, base64);
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            owner.onSaveFileError();
            return;
        }
        try {
            owner.startActivity(view(owner, file, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            owner.onOpenFileError();
        }
    }

    /** Writes the Base64 content into the file, making its folder. */
    static void write(File file, String base64) throws IOException {
        byte[] content = Base64.decode(base64, Base64.DEFAULT);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /** Shows the file, of this type, in an app that can, through the app's file provider. */
    static Intent view(Context context, File file, String type) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
