/*
 * Older-API variant whose page callback takes a single Uri. handleActivityResult passes on the
 * result intent's data Uri on success and a cancel value in every other case. It is built with no
 * Activity, and its launch and permission hooks do nothing.
 */
package br.com.melnedor.Caixa.presentation.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public class MainWebChromeClientKitKat extends BaseWebChromeClient {

    private static final String TAG = "MainWebChromeClientKitK";

    private ValueCallback<Uri> filePathCallback;

    protected MainWebChromeClientKitKat() { super(null); }

    private Uri extractResultUrl(Intent intent){
        return intent != null ? intent.getData() : null;
    }

    /**
     * The cancel answer is a parsed Uri rather than null. The callback is dropped afterwards so it
     * is not answered twice.
     */
    private void cancelFileChooser(){
        Uri result = Uri.parse("");
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    @Override
    public void handleActivityResult(Intent intent, int resultCode) {
        try {

            // A non-OK code and an OK result without a data Uri both fall through to the cancel
            // answer.
            if(resultCode == Activity.RESULT_OK) {
                Uri result = extractResultUrl(intent);
                if (result != null) {
                    filePathCallback.onReceiveValue(result);
                    return;
                }
            }
            cancelFileChooser();

        } catch (Exception e) {
            cancelFileChooser();
            throw e;
        } finally {
            // Cleared on every path, including after the early return on success.
            this.filePathCallback = null;

        }
    }

    @Override
    public void launchFileChooser() {

    }

    @Override
    public void grantPendingPermission() {

    }
}
