package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuGroup;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuItem;

import navigation.Destination;
import viewmodel.HomeViewModel;

/**
 * The items of the menu group the main screen went to: a page opens in the WebView, a native
 * screen ("avisos", "apelido") in its place.
 */
public class SubmenuFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        HomeViewModel viewModel = BaseHomeFragment.homeViewModel(this);
        if (viewModel != null) {
            viewModel.getNavigator().getDestination().observe(getViewLifecycleOwner(), event -> {
                Destination destination = event.peekContent();
                MenuGroup group = viewModel.findMenuGroup(destination.getUrl());
                if (group == null) {
                    return;
                }
                layout.removeAllViews();
                for (MenuItem item : group.getMenuItems()) {
                    BaseHomeFragment.button(layout, item.getTitulo(), v -> open(viewModel, item));
                }
            });
        }
        return layout;
    }

    private void open(HomeViewModel viewModel, MenuItem item) {
        if (item.getActionType() == MenuItem.DestinationType.PAGE) {
            viewModel.getNavigator().goWebPage(viewModel.getBaseUrl() + item.getPath(), item.getTitulo());
        } else if ("avisos".equals(item.getIdServico())) {
            viewModel.getNavigator().goNotices(getString(R.string.label_avisos));
        } else if ("apelido".equals(item.getIdServico())) {
            viewModel.getNavigator().goEditNickname(getString(R.string.label_apelido));
        }
    }
}
