package br.com.melnedor.Caixa.presentation.ui.fragment;

import br.com.melnedor.Caixa.R;

public class HomeCampoFragment extends BaseHomeFragment {

    @Override
    protected int titleRes() {
        return R.string.label_home_campo;
    }
}
