/*
 * Subclass that wires LoginBO: each getInstance_ call builds a new instance whose init_ takes
 * collaborators from their own factories with the stored context, and rebind repeats that for
 * another context.
 */
package br.com.melnedor.Caixa.model.BO;

import android.content.Context;

public final class LoginBO_
    extends LoginBO
{

    private Context context_;

    private LoginBO_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginBO_ getInstance_(Context context) {
        return new LoginBO_(context);
    }

    private void init_() {
        caixaBO = CaixaBO_.getInstance_(context_);
        userBO = UserBO_.getInstance_(context_);
        digitalBO = DigitalBO_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
