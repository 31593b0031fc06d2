package br.com.melnedor.Caixa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.melnedor.Caixa.model.BO.BannerBO_;
import br.com.melnedor.Caixa.model.BO.CaixaBO_;
import br.com.melnedor.Caixa.model.BO.DigitalBO_;
import br.com.melnedor.Caixa.model.BO.UserBO_;
import br.com.melnedor.Caixa.model.bean.BannerItem;
import br.com.melnedor.Caixa.util.AutoHeightViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_home);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        caixaBO = CaixaBO_.getInstance_(this);
        bannerBO = BannerBO_.getInstance_(this);
        digitalBO = DigitalBO_.getInstance_(this);
        userBO = UserBO_.getInstance_(this);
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

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    public static HomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeActivity_.IntentBuilder_(fragment);
    }

    public static HomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navView = ((NavigationView) hasViews.internalFindViewById(R.id.navView));
        banner = ((AutoHeightViewPager) hasViews.internalFindViewById(R.id.banner));
        indicator = ((CircleIndicator) hasViews.internalFindViewById(R.id.indicator));
        pessoaFisicaChk = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.pessoaFisicaChk));
        pessoaJuridicaChk = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.pessoaJuridicaChk));
        accessBtn = ((AppCompatButton) hasViews.internalFindViewById(R.id.accessBtn));
        firstAccessBtn = ((AppCompatButton) hasViews.internalFindViewById(R.id.firstAccessBtn));
        digitalImg = ((ImageView) hasViews.internalFindViewById(R.id.digitalImg));
        textUsuario = ((TextView) hasViews.internalFindViewById(R.id.textUsuario));
        textSegmento = ((TextView) hasViews.internalFindViewById(R.id.textSegmento));
        textLembrar = ((TextView) hasViews.internalFindViewById(R.id.textLembrar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        switchAtivarTouch = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchAtivarTouch));
        switchLembrarLogado = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchLembrarLogado));
        switchLembrar = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchLembrar));
        passwordInputLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.passwordInputLayout));
        userTxt = ((TextInputEditText) hasViews.internalFindViewById(R.id.userTxt));
        passwordTxt = ((TextInputEditText) hasViews.internalFindViewById(R.id.passwordTxt));
        radioGroupSegmento = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroupSegmento));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        bannerContainer = hasViews.internalFindViewById(R.id.bannerContainer);
        areaDigital = hasViews.internalFindViewById(R.id.areaDigital);
        areaDeslogado = hasViews.internalFindViewById(R.id.areaDeslogado);
        areaLogado = hasViews.internalFindViewById(R.id.areaLogado);
        areaSenha = hasViews.internalFindViewById(R.id.areaSenha);
        logoImg = hasViews.internalFindViewById(R.id.logoImg);
        passwordBtn = hasViews.internalFindViewById(R.id.passwordBtn);
        View view_textLembrarLogado = hasViews.internalFindViewById(R.id.textLembrarLogado);
        {
            if (passwordBtn!= null) {
                passwordBtn.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.passwordBtnClick();
                    }

                }
                );
            }
        }
        {
            if (areaDigital!= null) {
                areaDigital.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.digitalAreaClick();
                    }

                }
                );
            }
        }
        {
            if (textLembrar!= null) {
                textLembrar.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.textLembrar();
                    }

                }
                );
            }
        }
        {
            if (view_textLembrarLogado!= null) {
                view_textLembrarLogado.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.textLembrarLogado();
                    }

                }
                );
            }
        }
        {
            if (firstAccessBtn!= null) {
                firstAccessBtn.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.onFirstAccessBtnClick();
                    }

                }
                );
            }
        }
        {
            if (accessBtn!= null) {
                accessBtn.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeActivity_.this.accountBtnClick();
                    }

                }
                );
            }
        }
        {
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.userTxt));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        HomeActivity_.this.userTextChanged(s);
                    }

                }
                );
            }
        }
        {
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.passwordTxt));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        HomeActivity_.this.passwordTextChanged(s);
                    }

                }
                );
            }
        }
        onAfterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1357:
                onResult(resultCode, data);
                break;
            case 1001:
                onAccountResult(data, resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    void loadBanners() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("loadBanners", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeActivity_.super.loadBanners();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void postBanners(final List<BannerItem> banners) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeActivity_.super.postBanners(banners);
            }

        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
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

    }

}
