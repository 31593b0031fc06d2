package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ContasResponse;

import results.OperationResult;
import viewmodel.HomeViewModel;

/**
 * The home of a persona: the greeting (tap: nickname), the selected account with the accounts
 * sheet, and the notices.
 */
public abstract class BaseHomeFragment extends Fragment {

    private TextView greeting;
    private TextView account;

    /** The main screen's view model; null before the session has one. */
    static HomeViewModel homeViewModel(Fragment fragment) {
        try {
            return new ViewModelProvider(fragment.requireActivity()).get(HomeViewModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LinearLayout column(Fragment fragment) {
        LinearLayout layout = new LinearLayout(fragment.requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * fragment.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    static TextView text(LinearLayout parent, CharSequence value) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        parent.addView(view);
        return view;
    }

    static Button button(LinearLayout parent, CharSequence label, View.OnClickListener listener) {
        Button view = new Button(parent.getContext());
        view.setText(label);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }

    /** The title of this persona's home. */
    protected abstract int titleRes();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = column(this);
        text(layout, getString(titleRes()));
        greeting = text(layout, "");
        greeting.setTextSize(20);
        account = text(layout, "");
        HomeViewModel viewModel = homeViewModel(this);
        if (viewModel != null) {
            greeting.setOnClickListener(v -> viewModel.getNavigator().goEditNickname(getString(R.string.label_apelido)));
            button(layout, getString(R.string.label_trocar_conta), v -> viewModel.onAccountsClicked());
            button(layout, getString(R.string.label_avisos), v -> viewModel.getNavigator().goNotices(getString(R.string.label_avisos)));
        }
        refresh();
        return layout;
    }

    public void refresh() {
        HomeViewModel viewModel = homeViewModel(this);
        if (greeting == null || viewModel == null) {
            return;
        }
        User user = viewModel.getUser();
        String name = user.getApelido() != null && !user.getApelido().isEmpty() ? user.getApelido() : user.getName();
        greeting.setText(getString(R.string.label_ola, name));
        OperationResult<ContasResponse> accounts = viewModel.getAccounts().getValue();
        Conta selected = accounts == null || accounts.getData() == null ? null : accounts.getData().getContaSelecionada();
        account.setText(selected == null ? "" : selected.getIdentificadorConta());
    }
}
