package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

import br.com.melnedor.Caixa.model.BO.CaixaBO_;

public final class AppConfigBO {

    private AppConfigBO() {
    }

    /** An in-app page ends where the desktop login of the selected server begins. */
    public static AppConfig getConfig(Context context, Object rootFragment) {
        return new AppConfig(CaixaBO_.getInstance_(context).getLoginsDesktop());
    }
}
