package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide CaixaBO subclass.
 */
public final class CaixaBO_
    extends CaixaBO
{

    private Context context_;
    private static CaixaBO_ instance_;

    private CaixaBO_(Context context) {
        context_ = context;
    }

    public static CaixaBO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CaixaBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        caixaPreferences = new CaixaPreferences_(context_);
    }

}
