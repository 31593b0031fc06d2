package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.melnedor.Caixa.contacts.domain.model.Contact;
import br.com.melnedor.Caixa.contacts.domain.model.ContactDTO;
import br.com.melnedor.Caixa.domain.BO.LoginBO;

import validator.EmailKeyValidator;

/**
 * The user's own key: the name of an account of the device that the user picks (an e-mail, or a
 * phone), answered validated as extra EXTRA_CONTACT, in the name of the session's user.
 */
public class BaseUserProfileActivity extends AppCompatActivity {

    static final int REQUEST_ACCOUNT = 5003;

    LoginBO loginBO;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null, null, null, null, null, null), REQUEST_ACCOUNT);
        }
    }

    void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    void handleResult(Intent data, int resultCode) {
        String account = resultCode == RESULT_OK && data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (account != null) {
            Contact.keyType type = new EmailKeyValidator().isValid(account) ? Contact.keyType.EMAIL : Contact.keyType.PHONE;
            try {
                ContactDTO dto = new ContactDTO(loginBO.getSession().getName(), account, type.getTypeDescription());
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_CONTACT", dto));
            } catch (Exception e) {
                // ContactDTO throws InvalidKeyException undeclared: the account's name is no key
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
