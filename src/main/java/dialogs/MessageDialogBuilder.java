package dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message whose only button runs an action. */
public class MessageDialogBuilder {

    private final AlertDialog.Builder builder;

    public MessageDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MessageDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MessageDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialogBuilder setPositiveButton(String label, Runnable action) {
        builder.setPositiveButton(label, (dialog, which) -> action.run());
        return this;
    }

    public MessageDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public Dialog create() {
        return builder.create();
    }
}
