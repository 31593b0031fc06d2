/*
 * Extends NSGDAccountActivity to fill in its views and its account list without manual lookups. In
 * onCreate it makes its own notifier current, registers itself, reads the account list from the
 * launching intent, runs the parent onCreate and then sets the layout. Every setContentView
 * variant fires the notifier, which calls onViewChanged to bind the RecyclerView and then run
 * onAfterViews. IntentBuilder_ builds intents aimed at this class that carry the list under one
 * extra key, and starts it for a result from a support fragment, a framework fragment, an activity
 * or a plain context.
 */
package br.com.melnedor.Caixa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import br.com.melnedor.Caixa.model.bean.homenativa.Conta;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NSGDAccountActivity_
    extends NSGDAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the account list; the same literal is written by IntentBuilder_.accounts and read by
     * injectExtras_, so all three must stay equal.
     */
    public final static String ACCOUNTS_EXTRA = "EXTRA_LIST_ACCOUNT";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static NSGDAccountActivity_.IntentBuilder_ intent(Context context) {
        return new NSGDAccountActivity_.IntentBuilder_(context);
    }

    public static NSGDAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NSGDAccountActivity_.IntentBuilder_(fragment);
    }

    public static NSGDAccountActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new NSGDAccountActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes the registration in init_, and any made during super.onCreate,
        // land in this activity's notifier; the old one is restored right after so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; this setContentView call fires the notifier, so views are bound
        // and onAfterViews runs only after the parent onCreate has finished.
        setContentView(R.layout.activity_nsgdaccount);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type decides the result; asking for the
        // wrong view type fails with a ClassCastException where the value is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listAccounts is assigned before onAfterViews so that method can already use the list
        // view.
        listAccounts = ((RecyclerView) hasViews.internalFindViewById(R.id.list_accounts));
        onAfterViews();
    }

    /**
     * With no extras, or no account key, accounts is left as it was; a present key replaces it
     * with the parcelable list stored in the intent.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_LIST_ACCOUNT")) {
                accounts = ((ArrayList) extras_.getParcelableArrayList("EXTRA_LIST_ACCOUNT"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras here keeps accounts matched to whatever intent was set last, not
        // only the one that created the activity.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NSGDAccountActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NSGDAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NSGDAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NSGDAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then activity, so the
            // result goes to the onActivityResult of whatever built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is dropped and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the list under the same key that injectExtras_ reads back with
         * getParcelableArrayList, so every Conta must be parcelable.
         */
        public NSGDAccountActivity_.IntentBuilder_ accounts(ArrayList<Conta> accounts) {
            return super.extra("EXTRA_LIST_ACCOUNT", accounts);
        }

    }

}
