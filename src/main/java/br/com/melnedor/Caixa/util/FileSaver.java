package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a file a page sends (Base64) in the app's downloads folder. */
public final class FileSaver {

    public interface Listener {
        void onOpenFileError();

        void onSaveFileError();
    }

    private FileSaver() {
    }

    public static <T extends Context & Listener> void saveBase64File(String name, String extension, String base64, T owner) {
        File folder = owner.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + "." + extension))) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            owner.onSaveFileError();
        }
    }
}
