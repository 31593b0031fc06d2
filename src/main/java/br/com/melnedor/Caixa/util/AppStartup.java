package br.com.melnedor.Caixa.util;

import br.com.melnedor.Caixa.presentation.webview.BaseWebViewManager;

/** Puts the app back as it starts: no session left in the web pages. */
public final class AppStartup {

    private AppStartup() {
    }

    public static void reset() {
        BaseWebViewManager.getInstance().clearSession();
    }
}
