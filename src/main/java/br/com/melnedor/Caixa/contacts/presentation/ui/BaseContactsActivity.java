package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.melnedor.Caixa.contacts.domain.model.Contact;
import br.com.melnedor.Caixa.contacts.domain.model.ContactDTO;
import br.com.melnedor.Caixa.domain.BO.LoginBO;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Collections;

import callback.ContactCallback;

/** Picks a phone contact and answers it as a Pix key (extra EXTRA_CONTACT). */
public class BaseContactsActivity extends AppCompatActivity {

    static final int REQUEST_PICK = 2000;

    LoginBO loginBO;
    View rootView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    void setupViews() {
        setSupportActionBar(toolbar);
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK);
    }

    void handleResult(Intent data, int resultCode) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        loadContactAsync(data.getData(), new ContactCallback<Contact>() {
            @Override
            public void onSuccess(Contact contact) {
                displayContact(contact);
            }

            @Override
            public void onError(Throwable error) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    public void loadContactAsync(Uri uri, ContactCallback<Contact> callback) {
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IllegalStateException("contato sem telefone");
            }
            Contact.ContactKey key = new Contact.ContactKey(cursor.getString(1), Contact.keyType.PHONE);
            callback.onSuccess(new Contact(cursor.getString(0), null, Collections.singletonList(key)));
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    public void displayContact(Contact contact) {
        Contact.ContactKey key = contact.getKeys().get(0);
        ContactDTO dto = new ContactDTO(contact.getName(), key.getValue(), key.getType().getTypeDescription());
        setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_CONTACT", dto));
        finish();
    }
}
