package br.com.melnedor.Caixa.util;

import android.webkit.CookieManager;

/** Process set-up of the login: the session lives in cookies. */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void init() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
