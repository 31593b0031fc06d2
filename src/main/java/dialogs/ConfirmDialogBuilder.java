package dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A question with a yes and a no; each may run an action. */
public class ConfirmDialogBuilder {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final AlertDialog.Builder builder;

    public ConfirmDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialogBuilder setPositiveButton(String label, OnConfirmListener listener) {
        builder.setPositiveButton(label, (dialog, which) -> run(listener));
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(String label, OnConfirmListener listener) {
        builder.setNegativeButton(label, (dialog, which) -> run(listener));
        return this;
    }

    public ConfirmDialogBuilder setCancelable(Boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public Dialog build() {
        return builder.create();
    }

    private static void run(OnConfirmListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
