package br.com.melnedor.Caixa.presentation.webview;

import android.webkit.CookieManager;

/** The pages' session, shared by every WebView of the app. */
public final class BaseWebViewManager {

    private static final BaseWebViewManager INSTANCE = new BaseWebViewManager();

    private BaseWebViewManager() {
    }

    public static BaseWebViewManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the session cookies, so the next login starts a new session. */
    public void clearSession() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
