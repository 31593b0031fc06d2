/*
 * Keeps one UserBO for the process. It is built on the first getInstance_ call with the
 * application context and reused afterwards, ignoring any later context.
 */
package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserBO_
    extends UserBO
{

    private Context context_;
    private static UserBO_ instance_;

    private UserBO_(Context context) {
        context_ = context;
    }

    public static UserBO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The preferences accessor and context must be set here, before getInstance_ returns,
        // because UserBO's storage and message methods read them.
        caixaPreferences = new CaixaPreferences_(context_);
        context = context_;
    }

}
