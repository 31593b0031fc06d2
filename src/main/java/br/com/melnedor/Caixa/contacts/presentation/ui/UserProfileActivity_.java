/*
 * Wires BaseUserProfileActivity the same way as the contacts screen: onCreate injects loginBO
 * before super.onCreate, then inflates activity_contacts, and setContentView notifies
 * onViewChanged to bind the toolbar and call setupToolbar. Results with request code 5003 go to
 * handleResult, and IntentBuilder starts this activity from a fragment, an activity or any other
 * context.
 */
package br.com.melnedor.Caixa.contacts.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.BO.LoginBO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileActivity_
    extends BaseUserProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> instanceCache = new HashMap<Class<?> , Object>();

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the base onCreate may already use loginBO.
        loginBO = LoginBO_.getInstance(this);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected view type decides T, and an id absent from the
        // layout gives null.
        return ((T) findViewById(id));
    }

    public static UserProfileActivity_ .IntentBuilder intentBuilder(Context context) {
        return new UserProfileActivity_ .IntentBuilder(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            default:
                // Only request code 5003 is forwarded to handleResult; the switch has just a
                // default branch.
                if (requestCode == 5003) {
                    handleResult(data, resultCode);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped for the duration of injectDependencies so that this listener
        // registers on onViewChangedNotifier_. The previous notifier comes back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored and, through the overridden setContentView,
        // triggers onViewChanged.
        setContentView(R.layout.activity_contacts);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((androidx.appcompat.widget.Toolbar) finder.internalFindViewById(R.id.toolbar));
        // setupToolbar is called only after toolbar has been looked up, so it works on the bound
        // view.
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so the toolbar is rebound whichever one is
        // used.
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
        extends ActivityIntentBuilder<UserProfileActivity_ .IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserProfileActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without a fragment or an Activity context the plain startActivity path delivers no
            // result, so handleResult is never reached for 5003.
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
