/*
 * Extends MenuPrincipalFragment with AndroidAnnotations-style wiring for views, clicks, broadcasts
 * and UI-thread calls. onCreate makes this fragment's own OnViewChangedNotifier current, runs
 * init_, and registers two activity-level broadcast receivers that forward open and close
 * side-menu actions to the parent's handlers. After the view exists, onViewCreated triggers
 * onViewChanged, which looks up each view field by id, attaches click handlers and then calls
 * init(). onDestroyView drops those view references, and onDestroy unregisters the receivers. The
 * three exibir methods post the parent's rendering onto the UI thread.
 */
package br.com.melnedor.Caixa.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.BO.MenuBO_;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.model.bean.homenativa.Saldo;
import br.com.melnedor.Caixa.ui.BannerView;
import br.com.melnedor.Caixa.ui.MenuLateralView;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class MenuPrincipalFragment_
    extends MenuPrincipalFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Held per instance: listeners registered while it is the current notifier (during onCreate)
     * are the ones notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier makes the registerOnViewChangedListener call in
        // init_ attach to this fragment's notifier; the previous one is put back at the end of
        // onCreate so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before the receivers are registered, because the two filters get their
        // actions only inside init_.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(onAbrirMenuLateralReceiver_, intentFilter1_);
        getActivity().registerReceiver(onFecharMenuLateralReceiver_, intentFilter2_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Receives the open-side-menu action that init_ adds; registered in onCreate and unregistered
     * in onDestroy.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onAbrirMenuLateralReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras becomes an empty Bundle, so the lookup below yields null
            // instead of calling a method on a null bundle.
            Bundle extras_ = ((intent.getExtras() == null)?new Bundle():intent.getExtras());
            // The category travels wrapped by Parceler under "EXTRA_CATEGORIA"; unwrap restores
            // the ItemMenuCategoria before it is handed to the parent.
            ItemMenuCategoria extraCategoria = Parcels.unwrap(extras_.getParcelable("EXTRA_CATEGORIA"));
            MenuPrincipalFragment_.this.onAbrirMenuLateral(extraCategoria);
        }

    };

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null and the matching fields stay null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; the fragment_menu_principal layout is inflated
        // only when the parent returns null, with attachToRoot false because the fragment manager
        // attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_menu_principal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old hierarchy be released while the fragment lives on
        // without a view; onViewChanged finds them again for the next view.
        contentView_ = null;
        viewPager = null;
        circleIndicator = null;
        menuLateral = null;
        viewMascara = null;
        areaAvisosFragment = null;
        textMeuSaldo = null;
        textSaldo = null;
        textConta = null;
        textTipoConta = null;
        botaoExibirSaldo = null;
        bannerView = null;
        bannerViewIntercept = null;
    }

    /**
     * Runs from onCreate before super.onCreate, so menuBO is already set when the parent's
     * onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        menuBO = MenuBO_.getInstance_(getActivity());
        intentFilter1_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_ABRIR_MENU_LATERAL");
        intentFilter2_.addAction("br.com.melnedor.Caixa.ui.fragment.ACTION_FECHAR_MENU_LATERAL");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, which registered itself in init_; contentView_ is
        // already set here, so the lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder collects arguments and its build method returns this subclass, so the wiring
     * above applies to fragments made through it.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the click handlers below are
        // attached only to views that were found.
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        circleIndicator = hasViews.internalFindViewById(R.id.circleIndicator);
        menuLateral = hasViews.internalFindViewById(R.id.menuLateral);
        viewMascara = hasViews.internalFindViewById(R.id.viewMascara);
        areaAvisosFragment = hasViews.internalFindViewById(R.id.areaAvisosFragment);
        textMeuSaldo = hasViews.internalFindViewById(R.id.textMeuSaldo);
        textSaldo = hasViews.internalFindViewById(R.id.textSaldo);
        textConta = hasViews.internalFindViewById(R.id.textConta);
        textTipoConta = hasViews.internalFindViewById(R.id.textTipoConta);
        botaoExibirSaldo = hasViews.internalFindViewById(R.id.botaoExibirSaldo);
        bannerView = hasViews.internalFindViewById(R.id.bannerView);
        bannerViewIntercept = hasViews.internalFindViewById(R.id.bannerViewIntercept);
        // These three views are kept only as locals because they are needed only to receive
        // clicks.
        View view_viewTrocaConta = hasViews.internalFindViewById(R.id.viewTrocaConta);
        View view_viewSaldo = hasViews.internalFindViewById(R.id.viewSaldo);
        View view_viewTitulo = hasViews.internalFindViewById(R.id.viewTitulo);
        {
            // A tap on the mask view is forwarded to the parent's viewMascara().
            if (viewMascara!= null) {
                viewMascara.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuPrincipalFragment_.this.viewMascara();
                    }

                }
                );
            }
        }
        {
            if (view_viewTrocaConta!= null) {
                view_viewTrocaConta.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuPrincipalFragment_.this.viewTrocaConta();
                    }

                }
                );
            }
        }
        {
            if (view_viewSaldo!= null) {
                view_viewSaldo.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuPrincipalFragment_.this.viewSaldo();
                    }

                }
                );
            }
        }
        {
            if (view_viewTitulo!= null) {
                view_viewTitulo.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuPrincipalFragment_.this.viewTitulo();
                    }

                }
                );
            }
        }
        // Called last, so the parent's init() sees every field filled and every click handler
        // attached.
        init();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; the receivers outlive the view and stay active
        // until this point.
        getActivity().unregisterReceiver(onAbrirMenuLateralReceiver_);
        getActivity().unregisterReceiver(onFecharMenuLateralReceiver_);
        super.onDestroy();
    }

    @Override
    void exibirContas(final ContasResponse contas) {
        // Posts the parent's rendering to the UI thread through UiThreadExecutor so that callers
        // on a background thread can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuPrincipalFragment_.super.exibirContas(contas);
            }

        }, 0L);
    }

    @Override
    void exibirSaldo(final Saldo saldo) {
        // Same UI-thread hand-off as exibirContas, for the balance.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuPrincipalFragment_.super.exibirSaldo(saldo);
            }

        }, 0L);
    }

    @Override
    void exibirMenu(final List<ItemMenuCategoria> categorias, final Conta conta) {
        // Same UI-thread hand-off, for the menu categories and their account.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuPrincipalFragment_.super.exibirMenu(categorias, conta);
            }

        }, 0L);
    }

    /**
     * Matches the close-side-menu action added in init_.
     */
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver onFecharMenuLateralReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The close action carries no data, so the intent's extras are not read.
            MenuPrincipalFragment_.this.onFecharMenuLateral();
        }

    };

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MenuPrincipalFragment>
    {




        @Override
        public MenuPrincipalFragment build() {
            // Creates the subclass rather than MenuPrincipalFragment and passes it the arguments
            // the builder collected.
            MenuPrincipalFragment_ fragment_ = new MenuPrincipalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
