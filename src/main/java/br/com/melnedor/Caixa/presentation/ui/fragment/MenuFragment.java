package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuGroup;

import viewmodel.HomeViewModel;

/** The groups of the menu; one opens its items. */
public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        HomeViewModel viewModel = BaseHomeFragment.homeViewModel(this);
        if (viewModel != null) {
            viewModel.getMenu().observe(getViewLifecycleOwner(), result -> {
                layout.removeAllViews();
                if (result.isSuccess()) {
                    for (MenuGroup group : result.getData()) {
                        BaseHomeFragment.button(layout, group.getTitulo(), v -> viewModel.getNavigator().goMenuItem(group.getAlias()));
                    }
                }
            });
        }
        return layout;
    }
}
