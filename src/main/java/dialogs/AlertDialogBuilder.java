package dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message with an OK button. */
public class AlertDialogBuilder {

    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public Dialog build() {
        return builder.create();
    }
}
