package dialogs;

import android.os.Bundle;

/** Receives the button a dialog fragment's user pressed. */
public interface DialogResultHandler {

    void onDialogPositiveAction(int destId, String tag, Bundle optArgs);

    void onDialogNegativeAction(int destId, String tag, Bundle optArgs);
}
