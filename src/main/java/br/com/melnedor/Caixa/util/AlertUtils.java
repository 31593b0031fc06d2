package br.com.melnedor.Caixa.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import br.com.melnedor.Caixa.R;

/**
 * A message dialog with an OK button. It may be called from any thread.
 */
public class AlertUtils {

    public static void showAlert(final String title, final String message, final Context context) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(show);
        } else {
            show.run();
        }
    }
}
