package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;

import br.com.melnedor.Caixa.model.BO.CaixaBO_;

/** The server the app talks to: the one selected in the settings (CaixaPreferences "server"). */
public class UrlConfigBO {

    Context context;

    public String getServerUrl() {
        return CaixaBO_.getInstance_(context).getServer();
    }

    public String getBaseUrl() {
        return CaixaBO_.getInstance_(context).getServerRoot();
    }
}
