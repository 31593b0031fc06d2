package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.melnedor.Caixa.contacts.domain.model.Contact;
import br.com.melnedor.Caixa.contacts.domain.model.ContactDTO;
import br.com.melnedor.Caixa.domain.BO.LoginBO;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.TreeSet;

import callback.ContactCallback;

/**
 * Picks a contact of the phone, shows its keys (phones, then e-mails) and answers the one the user
 * taps, validated, as extra EXTRA_CONTACT.
 */
public class BaseContactsActivity extends AppCompatActivity {

    static final int REQUEST_PICK = 2000;
    private static final int REQUEST_READ_CONTACTS = 2001;

    LoginBO loginBO;
    View rootView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            finish();
        }
    }

    private void pickContact() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK);
    }

    void setupViews() {
        setSupportActionBar(toolbar);
    }

    void handleResult(Intent data, int resultCode) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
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
                runOnUiThread(BaseContactsActivity.this::finish);
            }
        });
    }

    /** The contact's name and its phone and e-mail keys, sorted, each once. */
    public void loadContactAsync(Uri uri, ContactCallback<Contact> callback) {
        String[] columns = {ContactsContract.Contacts.Entity.DISPLAY_NAME, ContactsContract.Contacts.Entity.MIMETYPE,
                ContactsContract.Contacts.Entity.DATA1};
        String name = null;
        TreeSet<Contact.ContactKey> keys = new TreeSet<>();
        try (Cursor cursor = getContentResolver().query(Uri.withAppendedPath(uri, ContactsContract.Contacts.Entity.CONTENT_DIRECTORY),
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                name = cursor.getString(0);
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    keys.add(new Contact.ContactKey(cursor.getString(2), Contact.keyType.PHONE));
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    keys.add(new Contact.ContactKey(cursor.getString(2), Contact.keyType.EMAIL));
                }
            }
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(new Contact(name, null, new ArrayList<>(keys)));
    }

    public void displayContact(Contact contact) {
        ViewGroup root = (ViewGroup) rootView;
        TextView name = new TextView(this);
        name.setText(contact.getName());
        root.addView(name);
        for (Contact.ContactKey key : contact.getKeys()) {
            Button button = new Button(this);
            button.setText(key.getValue());
            button.setOnClickListener(v -> choose(contact, key));
            root.addView(button);
        }
    }

    private void choose(Contact contact, Contact.ContactKey key) {
        try {
            ContactDTO dto = new ContactDTO(contact.getName(), key.getValue(), key.getType().getTypeDescription());
            setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_CONTACT", dto));
            finish();
        } catch (Exception e) {
            // ContactDTO throws InvalidKeyException undeclared when the key fails its validator
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
