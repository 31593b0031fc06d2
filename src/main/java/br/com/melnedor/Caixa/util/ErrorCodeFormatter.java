package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.webkit.WebView;

public final class ErrorCodeFormatter {

    private ErrorCodeFormatter() {
    }

    /** The code as it ends a message shown to the user. */
    public static String format(String code) {
        return " [" + code + "]";
    }

    /** Stops what the page is loading. */
    public static void resetWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public static boolean hasCamera(Context context) {
        return Utils.hasCamera(context);
    }
}
