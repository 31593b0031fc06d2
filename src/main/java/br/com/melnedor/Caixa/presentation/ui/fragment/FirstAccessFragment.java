package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;

import viewmodel.HomeViewModel;

/** The welcome of a user's first access; continuing leads to the home. */
public class FirstAccessFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        BaseHomeFragment.text(layout, getString(R.string.label_boas_vindas)).setTextSize(20);
        HomeViewModel viewModel = BaseHomeFragment.homeViewModel(this);
        if (viewModel != null) {
            BaseHomeFragment.button(layout, getString(R.string.label_continuar), v -> viewModel.finishFirstAccess());
        }
        return layout;
    }
}
