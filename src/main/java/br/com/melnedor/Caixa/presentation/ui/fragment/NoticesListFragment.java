package br.com.melnedor.Caixa.presentation.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.MainDatabase;
import br.com.melnedor.Caixa.domain.entities.Notification;

import java.util.List;

/** The notification center: the pushes stored on this device, newest first, each with its date. */
public class NoticesListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = BaseHomeFragment.column(this);
        BaseHomeFragment.text(layout, getString(R.string.label_avisos)).setTextSize(20);
        Context context = requireContext().getApplicationContext();
        // Room reads off the main thread
        new Thread(() -> {
            List<Notification> notices = MainDatabase.Companion.getInstance(context).getNotificationDao().getAll();
            layout.post(() -> {
                for (Notification notice : notices) {
                    BaseHomeFragment.text(layout, notice.getFormattedDate());
                    BaseHomeFragment.text(layout, notice.getTitle()).setTypeface(null, Typeface.BOLD);
                    BaseHomeFragment.text(layout, notice.getMessage());
                }
            });
        }).start();
        return layout;
    }
}
