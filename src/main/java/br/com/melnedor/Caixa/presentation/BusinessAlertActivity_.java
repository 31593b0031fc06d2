package br.com.melnedor.Caixa.presentation;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.LocalRepository;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.BusinessAlert;
import br.com.melnedor.Caixa.util.GsonProvider;
import viewmodel.HomeViewModel;

/** The business alert of the home (kept by the home's view model); the button closes it. */
public class BusinessAlertActivity_ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = LocalRepository.newInstance(this).get(HomeViewModel.BUSINESS_ALERT_KEY);
        BusinessAlert alert = GsonProvider.INSTANCE.getGson().fromJson(json == null ? "{}" : json, BusinessAlert.class);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        for (String text : new String[]{alert.getHeader(), alert.getTitle(), alert.getMessage()}) {
            TextView view = new TextView(this);
            view.setText(text);
            layout.addView(view);
        }
        Button close = new Button(this);
        close.setText(R.string.label_entendi);
        close.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(close);
        setContentView(layout);
    }
}
