/*
 * Shows one Conta as a row with two labels: the account number before migration and the formatted
 * current account.
 */
package br.com.melnedor.Caixa.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;

public class AccountsViewHolder extends INSGFViewHolder {

    private TextView labelAccountOld;
    private TextView labelAccountNew;

    public AccountsViewHolder(@NonNull View itemView) {
        super(itemView);
        labelAccountOld = itemView.findViewById(R.id.label_account_old);
        labelAccountNew = itemView.findViewById(R.id.label_account_new);
    }

    @Override
    public void bind(final IBean bean) {
        // The cast assumes the adapter passes a Conta; any other IBean throws ClassCastException.
        Conta conta = (Conta) bean;

        // Placeholder for accounts with no previous number: when getContaAnteriorMigracao()
        // returns null, the old-account label shows "--".
        String labelOldAccount = "--";
        if (conta.getContaAnteriorMigracao() != null)
            labelOldAccount = conta.getContaAnteriorMigracao();
        labelAccountOld.setText(labelOldAccount);

        labelAccountNew.setText(conta.getContaFormatada());
    }
}
