package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;

import viewmodel.HomeViewModel;

/** Edits the name the home greets the user with. */
public class EditNicknameFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        EditText nickname = new EditText(requireContext());
        nickname.setHint(R.string.label_apelido);
        layout.addView(nickname);
        HomeViewModel viewModel = BaseHomeFragment.homeViewModel(this);
        if (viewModel != null) {
            nickname.setText(viewModel.getUser().getApelido());
            BaseHomeFragment.button(layout, getString(R.string.label_salvar),
                    v -> viewModel.saveNickname(nickname.getText().toString().trim()));
        }
        return layout;
    }
}
