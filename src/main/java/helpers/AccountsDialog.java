package helpers;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ContasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of the session: one is chosen, or their management, a new account, or the
 * accounts of the other segment (option 1 personal, 2 business).
 */
public class AccountsDialog {

    public interface Listener {
        void onManageAccounts();

        void onAddAccount();

        void onAccountSelected(Conta conta);

        void onOptionSelected(int option);
    }

    public void show(ContasResponse response, Activity activity, Listener listener) {
        List<Conta> accounts = response.getContas();
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        for (Conta conta : accounts) {
            labels.add((conta.isSelecionada() ? "\u2713 " : "") + conta.getIdentificadorConta());
            actions.add(() -> listener.onAccountSelected(conta));
        }
        labels.add(activity.getString(R.string.label_title_gerenciar_contas));
        actions.add(listener::onManageAccounts);
        labels.add(activity.getString(R.string.label_adicionar_conta));
        actions.add(listener::onAddAccount);
        if (response.exibirVisualizarContasPF()) {
            labels.add(activity.getString(R.string.label_ver_contas_pf));
            actions.add(() -> listener.onOptionSelected(1));
        }
        if (response.exibirVisualizarCotnasPJ()) {
            labels.add(activity.getString(R.string.label_ver_contas_pj));
            actions.add(() -> listener.onOptionSelected(2));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.label_minhas_contas)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }
}
