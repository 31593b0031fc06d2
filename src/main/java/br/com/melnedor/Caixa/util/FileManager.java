package br.com.melnedor.Caixa.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Files the web pages hand over as base64: saved in Downloads and opened with the app that shows
 * their type. Failures are reported to the context when it is a fileManagerDelegate.
 */
public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    public interface fileManagerDelegate {
        void onSalvarArquivoErro();

        void onAbrirArquivoErro();
    }

    /**
     * The extension may come with or without its dot.
     */
    public static File salvarArquivoBase64(Context context, String base64, String nome, String extensao) {
        File pasta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(pasta, nome + System.currentTimeMillis() + "." + extensao.replace(".", ""));
        try {
            FileSaver.write(file, base64);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao salvar arquivo", e);
            if (context instanceof fileManagerDelegate) {
                ((fileManagerDelegate) context).onSalvarArquivoErro();
            }
        }
        return file;
    }

    public static void abrirArquivo(Context context, File file) {
        String extensao = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        String tipo = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensao);
        try {
            context.startActivity(FileSaver.view(context, file, tipo != null ? tipo : "*/*"));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.e(TAG, "Erro ao abrir arquivo", e);
            if (context instanceof fileManagerDelegate) {
                ((fileManagerDelegate) context).onAbrirArquivoErro();
            }
        }
    }
}
