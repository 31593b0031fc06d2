package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide BannerBO subclass.
 */
public final class BannerBO_
    extends BannerBO
{

    private Context context_;
    private static BannerBO_ instance_;

    private BannerBO_(Context context) {
        context_ = context;
    }

    public static BannerBO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BannerBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        caixaBO = CaixaBO_.getInstance_(context_);
    }

}
