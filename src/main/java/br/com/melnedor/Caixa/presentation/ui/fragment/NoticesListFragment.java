package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;

/** The notification center: the notices the app received. */
public class NoticesListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        BaseHomeFragment.text(layout, getString(R.string.label_avisos)).setTextSize(20);
        return layout;
    }
}
