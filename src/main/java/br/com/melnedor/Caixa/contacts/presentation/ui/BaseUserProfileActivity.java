package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.melnedor.Caixa.domain.BO.LoginBO;

/** The user's own keys; the chosen one is answered as extra EXTRA_CONTACT. */
public class BaseUserProfileActivity extends AppCompatActivity {

    LoginBO loginBO;
    Toolbar toolbar;

    void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    void handleResult(Intent data, int resultCode) {
        setResult(resultCode, data);
        finish();
    }
}
