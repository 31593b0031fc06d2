/*
 * Wires BaseContactsActivity to AndroidAnnotations: onCreate injects loginBO and registers this
 * activity as a view listener, then setContentView fires onViewChanged, which binds rootView,
 * toolbar and appBarLayout and calls setupViews. loadContactAsync runs the base implementation on
 * BackgroundExecutor, while displayContact posts the base implementation to the UI thread, so a
 * contact loaded off the main thread can still reach the views. Results with request code 2000 go
 * to handleResult, and IntentBuilder starts this screen.
 */
package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.contacts.domain.model.Contact;
import br.com.melnedor.Caixa.domain.BO.LoginBO_;

import java.util.HashMap;
import java.util.Map;

import callback.ContactCallback;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsActivity_
    extends BaseContactsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> instanceCache = new HashMap<Class<?> , Object>();

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, so the base class's onCreate can already use loginBO.
        loginBO = LoginBO_.getInstance(this);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type decides T, a mismatch surfaces as
        // ClassCastException where the result is assigned, and a missing id yields null.
        return ((T) findViewById(id));
    }

    public static ContactsActivity_ .IntentBuilder intentBuilder(Context context) {
        return new ContactsActivity_ .IntentBuilder(context);
    }

    @Override
    public void loadContactAsync(final Uri uri, final ContactCallback <Contact> contactCallback) {
        // The task has zero delay; the base loadContactAsync then runs on an executor thread
        // instead of the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ContactsActivity_.super.loadContactAsync(uri, contactCallback);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler so the
                    // executor does not swallow it silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            default:
                // Only request code 2000 reaches handleResult; every code has already been passed
                // to super.onActivityResult above.
                if (requestCode == 2000) {
                    handleResult(data, resultCode);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onViewChangedNotifier_ must be the current notifier while injectDependencies registers this
        // listener. The previous notifier is restored after super.onCreate, so other listeners
        // don't end up on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; it fires onViewChangedNotifier_, which
        // calls onViewChanged to bind the views.
        setContentView(R.layout.activity_contacts);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        rootView = ((android.view.View) finder.internalFindViewById(R.id.rootView));
        toolbar = ((androidx.appcompat.widget.Toolbar) finder.internalFindViewById(R.id.toolbar));
        appBarLayout = ((com.google.android.material.appbar.AppBarLayout) finder.internalFindViewById(R.id.appBarLayout));
        // setupViews runs after all three fields are looked up, so it sees them assigned, or null
        // where the layout lacks an id.
        setupViews();
    }

    @Override
    public void displayContact(final Contact contact) {
        // Posted with zero delay, so displayContact may be called from the background thread used
        // by loadContactAsync.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ContactsActivity_.super.displayContact(contact);
            }

        }
        , 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is set, so views are rebound
        // whichever overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ContactsActivity_ .IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ContactsActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A set fragment launches the activity; otherwise an Activity context uses
            // ActivityCompat with lastOptions, and any other context falls back to startActivity,
            // where no result comes back.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
