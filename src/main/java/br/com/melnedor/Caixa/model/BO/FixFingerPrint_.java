/*
 * Provides one shared FixFingerPrint instance. getInstance_ builds it once from the application
 * context, wires UserBO and the context, then runs init.
 */
package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FixFingerPrint_
    extends FixFingerPrint
{

    private Context context_;
    private static FixFingerPrint_ instance_;

    private FixFingerPrint_(Context context) {
        context_ = context;
    }

    public static FixFingerPrint_ getInstance_(Context context_) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the bean is built, then
            // restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FixFingerPrint_(context_.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Both fields must be set before init(), which reads mContext to get the system services.
        usuarioBO = UserBO_.getInstance_(context_);
        mContext = context_;
        init();
    }

}
