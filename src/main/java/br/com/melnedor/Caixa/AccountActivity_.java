package br.com.melnedor.Caixa;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.model.BO.CaixaBO_;
import br.com.melnedor.Caixa.model.BO.LoginBO_;
import br.com.melnedor.Caixa.model.BO.MenuBO_;
import br.com.melnedor.Caixa.model.BO.UserBO_;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;

import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class AccountActivity_
    extends AccountActivity
    implements HasViews, OnViewChangedListener
{

    public static final String IS_BIOMETRIA_EXTRA = "isBiometria";
    public static final String LEMBRAR_USUARIO_EXTRA = "lembrarUsuario";
    public static final String PASSWORD_EXTRA = "password";
    public static final String SEGMENT_EXTRA = "segment";
    public static final String USER_NAME_EXTRA = "userName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_webview);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        menuBO = MenuBO_.getInstance_(this);
        caixaBO = CaixaBO_.getInstance_(this);
        loginBO = LoginBO_.getInstance_(this);
        userBO = UserBO_.getInstance_(this);
        injectExtras_();
        intentFilter1_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_ITEM");
        intentFilter2_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_BANNER");
        intentFilter3_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_BANNER_NEW");
        intentFilter4_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_URL");
        LocalBroadcastManager.getInstance(this).registerReceiver(onExibirItemReceiver_, intentFilter1_);
        LocalBroadcastManager.getInstance(this).registerReceiver(onExibirAvisoReceiver_, intentFilter2_);
        LocalBroadcastManager.getInstance(this).registerReceiver(onExibirAvisoNewReceiver_, intentFilter3_);
        LocalBroadcastManager.getInstance(this).registerReceiver(onExibirUrlReceiver_, intentFilter4_);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static AccountActivity_.IntentBuilder_ intent(Context context) {
        return new AccountActivity_.IntentBuilder_(context);
    }

    public static AccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AccountActivity_.IntentBuilder_(fragment);
    }

    public static AccountActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AccountActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webview));
        loadingContainer = hasViews.internalFindViewById(R.id.loadingContainer);
        statusTxt = ((TextView) hasViews.internalFindViewById(R.id.status));
        areaFragment = ((RelativeLayout) hasViews.internalFindViewById(R.id.areaFragment));
        onAfterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(AccountActivity_.USER_NAME_EXTRA)) {
                userName = extras_.getString(USER_NAME_EXTRA);
            }
            if (extras_.containsKey(AccountActivity_.SEGMENT_EXTRA)) {
                segment = extras_.getInt(SEGMENT_EXTRA);
            }
            if (extras_.containsKey(AccountActivity_.PASSWORD_EXTRA)) {
                password = extras_.getString(PASSWORD_EXTRA);
            }
            if (extras_.containsKey(AccountActivity_.LEMBRAR_USUARIO_EXTRA)) {
                lembrarUsuario = extras_.getBoolean(LEMBRAR_USUARIO_EXTRA);
            }
            if (extras_.containsKey(AccountActivity_.IS_BIOMETRIA_EXTRA)) {
                isBiometria = extras_.getBoolean(IS_BIOMETRIA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onExibirItemReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onExibirAvisoReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onExibirAvisoNewReceiver_);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onExibirUrlReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AccountActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AccountActivity_.IntentBuilder_ userName(String userName) {
            return super.extra("userName", userName);
        }

        public AccountActivity_.IntentBuilder_ segment(int segment) {
            return super.extra("segment", segment);
        }

        public AccountActivity_.IntentBuilder_ password(String password) {
            return super.extra("password", password);
        }

        public AccountActivity_.IntentBuilder_ lembrarUsuario(boolean lembrarUsuario) {
            return super.extra("lembrarUsuario", lembrarUsuario);
        }

        public AccountActivity_.IntentBuilder_ isBiometria(boolean isBiometria) {
            return super.extra("isBiometria", isBiometria);
        }

    }

    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onExibirItemReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            ItemMenu item = Parcels.unwrap(extras_.getParcelable(EXTRAITEM_EXTRA));
            onExibirItem(item);
        }

        public static final String EXTRAITEM_EXTRA = "EXTRA_ITEM";

    };
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver onExibirAvisoReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            Aviso banner = Parcels.unwrap(extras_.getParcelable(EXTRABANNER_EXTRA));
            onExibirAviso(banner);
        }

        public static final String EXTRABANNER_EXTRA = "EXTRA_BANNER";

    };
    private final IntentFilter intentFilter3_ = new IntentFilter();
    private final BroadcastReceiver onExibirAvisoNewReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            BannerIntercept banner = Parcels.unwrap(extras_.getParcelable(EXTRABANNER_EXTRA));
            onExibirAvisoNew(banner);
        }

        public static final String EXTRABANNER_EXTRA = "EXTRA_BANNER";

    };
    private final IntentFilter intentFilter4_ = new IntentFilter();
    private final BroadcastReceiver onExibirUrlReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras(): new Bundle());
            String url = extras_.getString(EXTRAURL_EXTRA);
            onExibirUrl(url);
        }

        public static final String EXTRAURL_EXTRA = "EXTRA_URL";

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                onActivityResult(data, resultCode);
                break;
            case 2001:
                onFileChoose(data, resultCode);
                break;
            case 3001:
                onPermissoesFileChooser(data, resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadUrl(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountActivity_.super.onLoadUrl(url);
            }

        }, 0);
    }

    @Override
    public void onAddJascriptInterface(final String key) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountActivity_.super.onAddJascriptInterface(key);
            }

        }, 0);
    }

    @Override
    public void onLoadUrl(final String url, final String postData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountActivity_.super.onLoadUrl(url, postData);
            }

        }, 0);
    }

    @Override
    public void onLoadUrlWithHeaders(final String url, final Map<String,String> headers) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountActivity_.super.onLoadUrlWithHeaders(url, headers);
            }

        }, 0);
    }

    @Override
    protected void esconderHomeNativaDelay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountActivity_.super.esconderHomeNativaDelay();
            }

        }, 500);
    }

}
