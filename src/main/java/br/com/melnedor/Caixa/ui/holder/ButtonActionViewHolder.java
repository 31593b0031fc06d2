/*
 * Shows a ButtonAction as a continue button whose tap invokes the listener carried by the bean.
 */
package br.com.melnedor.Caixa.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.model.bean.nsgd.ButtonAction;

public class ButtonActionViewHolder extends INSGFViewHolder {

    private Button btnContinue;

    public ButtonActionViewHolder(@NonNull View itemView) {
        super(itemView);
        btnContinue = itemView.findViewById(R.id.btn_continue);
    }

    @Override
    public void bind(final IBean bean) {
        ButtonAction buttonAction = (ButtonAction) bean;
        // The bean's listener is stored on the holder and read through getListener() only when the
        // button is tapped, so rebinding to another ButtonAction replaces the callback.
        setOnItemClickListener(buttonAction.getListener());
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().itemClick();
            }
        });
    }
}
