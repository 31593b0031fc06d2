package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide DigitalBO subclass.
 */
public final class DigitalBO_
    extends DigitalBO
{

    private Context context_;
    private static DigitalBO_ instance_;

    private DigitalBO_(Context context) {
        context_ = context;
    }

    public static DigitalBO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DigitalBO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        fixFingerPrint = FixFingerPrint_.getInstance_(context_);
        context = context_;
    }

}
