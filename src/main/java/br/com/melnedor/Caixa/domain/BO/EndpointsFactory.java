package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

public final class EndpointsFactory {

    private EndpointsFactory() {
    }

    /** The server chosen in the app's settings, read at each call. */
    public static Endpoints create(Context context, Object rootFragment) {
        return () -> UrlConfigBO_.getInstance_(context, rootFragment).getServerUrl();
    }
}
