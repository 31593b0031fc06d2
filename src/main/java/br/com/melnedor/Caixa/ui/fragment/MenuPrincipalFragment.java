/*
 * Drives the home screen: the selected account, its balance, a paged grid of menu categories, a
 * notices pager, two banner views and a slide-in side menu. A load starts from init once views are
 * injected, or from inicializar with a WebView; carregar clears the cached accounts and balance
 * and asks MenuBO for the accounts. Only when the accounts arrive are the menu (filtered by the
 * selected account's type) and the balance requested, while notices and banners are requested
 * independently of the accounts. The fields contasResponse, saldo, paginasMenu and firstLoad are
 * shared across these callbacks. The side menu is opened and closed through broadcasts, so any
 * code with a Context can drive it.
 */
package br.com.melnedor.Caixa.ui.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.melnedor.Caixa.AccountActivity;
import br.com.melnedor.Caixa.NSGDAccountActivity;
import br.com.melnedor.Caixa.NSGDAccountActivity_;
import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.BO.MenuBO;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuCategoria;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenuSubMenu;
import br.com.melnedor.Caixa.model.bean.homenativa.Saldo;
import br.com.melnedor.Caixa.ui.BannerView;
import br.com.melnedor.Caixa.ui.MenuLateralView;
import br.com.melnedor.Caixa.ui.SelecaoContaView;
import br.com.melnedor.Caixa.util.HeartBeatHelper;
import br.com.melnedor.Caixa.util.ToastUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

/**
 * Menu principal.
 *
 * Uma página fragment com menu principal e menu lateral.
 *
 */
@EFragment(R.layout.fragment_menu_principal)
public class MenuPrincipalFragment extends Fragment {

    private static final String TAG = "MenuPrincipalFragment";

    public static final String ACTION_ABRIR_MENU_LATERAL = "br.com.melnedor.Caixa.ui.fragment.ACTION_ABRIR_MENU_LATERAL";
    public static final String ACTION_FECHAR_MENU_LATERAL = "br.com.melnedor.Caixa.ui.fragment.ACTION_FECHAR_MENU_LATERAL";
    /**
     * Extra key under which abrirMenuLateral puts the Parcels-wrapped category.
     */
    private static final String EXTRA_CATEGORIA = "EXTRA_CATEGORIA";

    /**
     * Milliseconds, shared by all four YoYo animations so the mask and the panel start and finish
     * together.
     */
    private static final long DURACAO_MENU_LATERAL = 300;

    @ViewById
    ImageView botaoExibirSaldo;
    @ViewById
    TextView textSaldo;
    @ViewById
    TextView textConta;
    @ViewById
    TextView textTipoConta;
    @ViewById
    CircleIndicator circleIndicator;
    @ViewById
    ViewPager viewPager;
    @ViewById
    BannerView bannerView;
    @ViewById
    BannerView bannerViewIntercept;

    @ViewById
    TextView textMeuSaldo;

    @ViewById
    View viewMascara;

    @ViewById
    public MenuLateralView menuLateral;

    /**
     * Injected by AndroidAnnotations; inicializar checks it for null to tell whether injection has
     * already happened.
     */
    @Bean
    MenuBO menuBO;

    //region Atributos de classe
    private Saldo saldo;
    /**
     * Cleared by carregar and set in the accounts callback; getContaSelecionada, viewTrocaConta
     * and showChangesNSGD all read this field, not a parameter.
     */
    private ContasResponse contasResponse;
    /**
     * Null until the first exibirMenu, and getCount returns 0 meanwhile. Each element is a subList
     * view of the filtered category list.
     */
    private List<List<ItemMenuCategoria>> paginasMenu;
    private PaginasMenuAdapter paginasMenuAdapter;
    /**
     * Passed to menuBO.inicializar on every load; it is still null if init runs before
     * inicializar.
     */
    private WebView webView;
    /**
     * True on the first load and after an account is selected, false after recarregar. It gates
     * the heartbeat event and the migration screen, so neither fires again on a plain reload.
     */
    private boolean firstLoad = true;
    //endregion

    //region Inicialização da view

    @ViewById
    View areaAvisosFragment;

    /**
     * Created in init; exibirAvisos returns early while it is null.
     */
    private AvisosPagerFragment avisosPagerFragment;

    /**
     * Runs once the views are injected. The indicator's observer is registered so its dots redraw
     * on each notifyDataSetChanged. The notices fragment is committed with
     * commitAllowingStateLoss, so the commit does not throw if the state was already saved. The
     * first load follows.
     */
    @AfterViews
    void init() {
        paginasMenuAdapter = new PaginasMenuAdapter(getChildFragmentManager());
        viewPager.setAdapter(paginasMenuAdapter);
        circleIndicator.setViewPager(viewPager);
        paginasMenuAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());

        avisosPagerFragment = AvisosPagerFragment_.builder().build();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.areaAvisosFragment, avisosPagerFragment, "tag_avisos")
                .commitAllowingStateLoss();

        carregar();
    }

    /**
     * Builds a fresh GridMenuPageFragment for each page from paginasMenu. getItem is only asked
     * for positions below getCount, so paginasMenu is non-null there.
     */
    private class PaginasMenuAdapter extends FragmentStatePagerAdapter {

        PaginasMenuAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int posicao) {
            GridMenuPageFragment fragment = GridMenuPageFragment_.builder().build();
            fragment.bind(paginasMenu.get(posicao));
            return fragment;
        }

        @Override
        public int getCount() {
            return paginasMenu == null ? 0 : paginasMenu.size();
        }

        // Atualização dos botões do menu
        @Override
        public int getItemPosition(Object item) {
            // POSITION_NONE marks every existing page as removed on notifyDataSetChanged, so all
            // pages are rebuilt from the new subLists instead of showing stale categories.
            return PagerAdapter.POSITION_NONE;
        }
    }
    //endregion

    //region Carregamento de dados
    public void inicializar(WebView webView) {
        // May be called before or after injection. When menuBO is still null, only the WebView is
        // stored, and init later loads with it.
        this.webView = webView;
        if (menuBO == null) { return; }
        carregar();
    }

    public void recarregar() {
        // Clearing firstLoad keeps a reload from registering the heartbeat again or reopening the
        // migration screen.
        firstLoad = false;
        carregar();
    }

    private void carregar() {
        // An exception while initializing MenuBO or issuing the requests finishes the host
        // activity.
        try {
            menuBO.inicializar(webView);
            // With both cleared, viewTrocaConta and viewSaldo do nothing until the new responses
            // arrive.
            contasResponse = null;
            saldo = null;
            requisitarDados();
        } catch (Exception e) {
            Log.e(TAG, "erro no carregamento da home nativa", e);
            getActivity().finish();
        }
    }

    private void requisitarTroca(int segmento) {
        // A successful segment change reruns requisitarDados without reinitializing MenuBO.
        menuBO.requestTrocarSegmento(segmento,
                new MenuBO.RequestMenuListener<Boolean>() {
                    @Override
                    public void onResultado(Boolean resultado) {
                        requisitarDados();
                    }
                    @Override
                    public void onErro(String mensagem) {
                        exibirErro(mensagem);
                    }
                });
    }

    /**
     * The accounts come first, and their callback requests the menu and the balance.
     * requisitarAviso is called right after requestContas, not from its callback, so notices and
     * banners do not wait for the accounts.
     */
    private void requisitarDados() {
        // Contas (deve ser feito primeiro)
        menuBO.requestContas(new MenuBO.RequestMenuListener<ContasResponse>() {
            @Override
            public void onResultado(ContasResponse contas) {
                // Must be set before exibirContas and requisitarMenu, because getContaSelecionada
                // reads this field.
                contasResponse = contas;
                exibirContas(contas);
                // Menu (deve ser feito após requisição das contas)
                requisitarMenu(getContaSelecionada());
                requisitarSaldo();

                // The migration screen is checked only on the first load or after an account
                // selection.
                if (firstLoad)
                    showChangesNSGD();
            }
            @Override
            public void onErro(String mensagem) {
                exibirErro(mensagem);
            }
        });

        // Avisos
        requisitarAviso();
    }

    /**
     * The account is captured when the request is made, so the menu is filtered by it even if the
     * selection changes before the response.
     */
    private void requisitarMenu(final Conta conta) {
        menuBO.requestMenu(new MenuBO.RequestMenuListener<List<ItemMenuCategoria>>() {
            @Override
            public void onResultado(List<ItemMenuCategoria> itens) {
                exibirMenu(itens, conta);
            }
            @Override
            public void onErro(String mensagem) {
                exibirErro(mensagem);
            }
        });
    }

    /**
     * Two independent requests. A notices error hides the notices area; a banner error hides the
     * intercept banner.
     */
    private void requisitarAviso() {
        menuBO.requestAvisos(new MenuBO.RequestMenuListener<List<Aviso>>() {
            @Override
            public void onResultado(List<Aviso> avisos) {
                exibirAvisos(avisos);
            }

            @Override
            public void onErro(String mensagem) {
                exibirAvisosFrament(false);
            }
        });

        menuBO.requestBanners(new MenuBO.RequestMenuListener<BannerIntercept>() {

            @Override
            public void onResultado(BannerIntercept bannerIntercept) {
                exibirBanner(bannerIntercept);
            }

            @Override
            public void onErro(String mensagem) {
                fecharBannerIntercept();
            }
        });
    }
    //endregion

    //region Exibição da view

    private void exibirAvisosFrament(boolean exibir) {
        // Returns when the notices container is not bound.
        if (areaAvisosFragment == null) { return; }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The container is made visible before the show is committed, and set to GONE right after
        // the hide is queued.
        if (exibir) {
            areaAvisosFragment.setVisibility(View.VISIBLE);
            transaction
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .show(avisosPagerFragment);
        } else {
            transaction
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .hide(avisosPagerFragment);
            areaAvisosFragment.setVisibility(View.GONE);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Splits the list: non-banner notices go to the pager, and a banner notice goes to bannerView.
     * For example, [A banner, B, C banner] puts [B] in the pager and shows C.
     */
    public void exibirAvisos(List<Aviso> avisos) {
        if (avisosPagerFragment == null) { return; }
        Aviso banner = null;
        List<Aviso> avisosParaExibir = new ArrayList<>();
        for (Aviso aviso : avisos) {
            if (aviso.isBanner()) {
                // Only the last banner in the list is kept.
                banner = aviso;
            } else {
                avisosParaExibir.add(aviso);
            }
        }

        if (avisosParaExibir.isEmpty()) {
            exibirAvisosFrament(false);
        } else {
            avisosPagerFragment.bind(avisosParaExibir);
            exibirAvisosFrament(true);
        }

        if (banner != null) {
            exibirBanner(banner);
        }
    }

    private void exibirBanner(final Aviso banner) {
        if (bannerView == null) { return; }

        Log.d(TAG, "exibirBanner: banner.isFlagVisualizacaoUnica() = " + banner.isFlagVisualizacaoUnica());
        Log.d(TAG, "exibirBanner: banner.isFlagAvisoLido() = " + banner.isFlagAvisoLido());

        // A banner that may be seen only once and is already read is skipped. Any other banner is
        // shown, and marked read again on each display.
        if (banner.isFlagVisualizacaoUnica() && banner.isFlagAvisoLido()) { return; }

        // Closing calls fecharBanner, which also sends a rejection. Clicking only hides the banner
        // and opens the item.
        bannerView.bind(banner, new BannerView.BannerViewListener() {
            @Override
            public void onFechar() {
                fecharBanner();
            }

            @Override
            public void onClickBanner(Aviso banner) {
                bannerView.ocultar(true);
                AccountActivity.exibirItem(getContext(), banner);
            }

            @Override
            public void onClickBanner(BannerIntercept banner) {
            }
        });
        // Shown before the read request is sent. The outcome of that request is ignored.
        bannerView.exibir(true);

        // requisita o banner como lido
        menuBO.requisitarLido(banner, new MenuBO.RequestMenuListener<Boolean>() {
            @Override
            public void onErro(String mensagem) {
            }

            @Override
            public void onResultado(Boolean lido) {

            }
        });
    }

    // framework Intercept
    private void exibirBanner(final BannerIntercept bannerIntercept) {
        // Returns when no banner came back or the view is not bound.
        if (bannerViewIntercept == null || bannerIntercept == null) { return; }

        Log.d(TAG,"exibirBanner: bannerIntercept.isFlagVisualizacaoUnica() = " + bannerIntercept.getVisualizadoSomenteUmaVez());

        // Unlike the notice banner, this one is marked read only when closed or clicked, never on
        // display, and closing it sends no rejection.
        bannerViewIntercept.bind(bannerIntercept, new BannerView.BannerViewListener() {
            @Override
            public void onFechar() {
                setReadBannerIntercept(bannerIntercept);
                fecharBannerIntercept();
            }

            @Override
            public void onClickBanner(BannerIntercept bannerIntercept) {
                bannerViewIntercept.ocultar(true);
                setReadBannerIntercept(bannerIntercept);
                AccountActivity.exibirItem(getContext(), bannerIntercept);
            }

            @Override
            public void onClickBanner(Aviso aviso) {
            }
        });

        bannerViewIntercept.exibir(true);
    }

    /**
     * Fire-and-forget read request; both callbacks ignore the outcome.
     */
    private void setReadBannerIntercept(final BannerIntercept bannerIntercept) {
        // requisita o banner como lido
        menuBO.requisitarLido(bannerIntercept, new MenuBO.RequestMenuListener<Boolean>() {
            @Override
            public void onErro(String mensagem) {
            }

            @Override
            public void onResultado(Boolean lido) {
            }
        });
    }

    /**
     * Used by fecharBanner; both callbacks ignore the outcome.
     */
    private void requisitarBannerRejeitado(final Aviso banner) {
        menuBO.requisitarRejeicao(banner, new MenuBO.RequestMenuListener<Boolean>() {
            @Override
            public void onErro(String mensagem) {
            }

            @Override
            public void onResultado(Boolean read) {
            }
        });
    }

    private void requisitarSaldo() {
        // Without the view, the balance is not requested at all.
        if (textSaldo == null) { return; }

        // The loading text is shown even if the user hid the balance; exibirSaldo then applies the
        // saved visibility.
        textSaldo.setVisibility(View.VISIBLE);
        textSaldo.setText(R.string.carregando);

        menuBO.requestSaldo(new MenuBO.RequestMenuListener<Saldo>() {
            @Override
            public void onResultado(Saldo saldo) {
                exibirSaldo(saldo);
            }
            @Override
            public void onErro(String mensagem) {
                exibirErro(mensagem);
                // The view may be unbound by the time the error arrives.
                if (textSaldo == null) { return; }
                textSaldo.setText("-");
            }
        });
    }

    @UiThread
    void exibirContas(ContasResponse contas) {
        if (textTipoConta == null) {return;}
        Conta conta = getContaSelecionada();

        // The heartbeat is registered even when no account is selected.
        if (firstLoad)
            HeartBeatHelper.registerEvent(getContext(), conta);

        if (conta == null) {
            textTipoConta.setText("");
            textConta.setText("");
            return;
        }
        textTipoConta.setText(conta.getTextoTipoConta());
        textConta.setText(conta.toString());
    }

    /**
     * Returns the first flagged account, or null when there is no response, no list, or no flagged
     * account.
     */
    private Conta getContaSelecionada() {
        if (contasResponse == null || contasResponse.getContas() == null){ return null; }
        for (Conta conta : contasResponse.getContas()) {
            if (conta.isSelecionada()) {
                return conta;
            }
        }
        Log.d(TAG,"nenhuma conta na lista esta marcada como selecionada");
        return null;
    }

    private void showChangesNSGD() {
        // Dereferences contasResponse directly; it is called only from the accounts callback,
        // after the field is set.
        if (contasResponse.getContas() == null) { return; }
        ArrayList<Conta> contaMigrar = new ArrayList<>();
        boolean exibirMigracao = false;

        // The loop stops at the first flagged account, so NSGDAccountActivity gets at most one
        // account.
        for (Conta contaResponse : contasResponse.getContas())
            if(contaResponse.isExibirMigracaoConta()) {
                exibirMigracao = true;
                contaMigrar.add(contaResponse);
                break;
            }

        if (exibirMigracao)
            NSGDAccountActivity_.intent(getContext())
                    .parcelableArrayListExtra(NSGDAccountActivity.EXTRA_LIST_ACCOUNT, contaMigrar)
                    .start();
    }

    /**
     * Stores the balance so viewSaldo can toggle its visibility later.
     */
    @UiThread
    void exibirSaldo(Saldo saldo) {
        if (textSaldo == null) { return; }

        this.saldo = saldo;
        textSaldo.setText(saldo.toString());

        // Saldo negativo
        int corFonte = saldo.isNegativo() ? R.color.saldo_negativo : R.color.white;
        textSaldo.setTextColor(getResources().getColor(corFonte));

        int visibilidade = saldo.isVisivel() ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE keeps the layout space, and viewSaldo reads this visibility to decide the
        // toggle. The arrow icon rotates 180 degrees while the balance is shown.
        textSaldo.setVisibility(visibilidade);

        // Rotaciona ícone
        botaoExibirSaldo.setRotation(saldo.isVisivel() ? 180f : 0f);
    }

    @UiThread
    void exibirMenu(List<ItemMenuCategoria> categorias, Conta conta) {
        if (viewPager == null) { return; }

        // filtrarCategorias changes the list received from MenuBO.
        List<ItemMenuCategoria> categoriasFiltradas = filtrarCategorias(categorias, conta);

        // 9 categorias por página
        int quantidadeCategorias = categoriasFiltradas.size();
        // Nine categories per page, taken as consecutive subList views of the filtered list. For
        // example, 20 categories give (20 + 8) / 9 = 3 pages: [0,9), [9,18) and [18,20).
        int quantidadePaginas = (quantidadeCategorias + GridMenuPageFragment.ITENS_POR_PAGINA - 1) / GridMenuPageFragment.ITENS_POR_PAGINA;
        // A new list is assigned on each call; an empty filtered list gives zero pages and an
        // empty pager.
        paginasMenu = new ArrayList<>(quantidadePaginas);

        int indiceInicial = 0;
        // With fewer than nine categories the first page ends at the list size, so there is a
        // single shorter page.
        int indiceFinal = Math.min(GridMenuPageFragment.ITENS_POR_PAGINA, quantidadeCategorias);

        for (int numeroPagina = 0; numeroPagina < quantidadePaginas; numeroPagina++) {
            List<ItemMenuCategoria> subLista = categoriasFiltradas.subList(indiceInicial, indiceFinal);
            paginasMenu.add(subLista);

            indiceInicial += GridMenuPageFragment.ITENS_POR_PAGINA;
            // The last page ends at the list size. A start index past the end is never used,
            // because the loop stops at quantidadePaginas.
            indiceFinal = Math.min(indiceInicial + GridMenuPageFragment.ITENS_POR_PAGINA, quantidadeCategorias);
        }

        // Together with POSITION_NONE this rebuilds every page, and the registered observer
        // refreshes the indicator.
        paginasMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Prunes the list in place and returns the same instance. An item stays only if its
     * tiposContas contains the selected account's type. A submenu left with no items is removed,
     * and so is a category left with no submenus. The account type must be numeric, or parseInt
     * throws. With no selected account, no item stays.
     */
    private List<ItemMenuCategoria> filtrarCategorias(List<ItemMenuCategoria> categorias, Conta conta) {
        if (conta == null) { categorias.clear(); return categorias; }
        // Boxed so contains compares by Integer equality with the elements of tiposContas.
        Integer tipoContaSelecionada = Integer.parseInt(conta.getTipo());
        String logPrefixo = "filtrarCategorias, ";
        Log.d(TAG, logPrefixo + "inicio -> tipoContaSelecionada = " + tipoContaSelecionada);

        // Removals are collected and applied after each loop, because removing from a list during
        // a for-each over it throws ConcurrentModificationException for the standard lists.
        List<ItemMenuCategoria> categoriasRemover = new ArrayList<>();
        List<ItemMenu> itensRemover = new ArrayList<>();
        List<ItemMenuSubMenu> subMenusRemover = new ArrayList<>();

        for (ItemMenuCategoria categoria : categorias) {

            List<ItemMenuSubMenu> subMenus = categoria.getSubMenus();
            // The scratch lists are shared, so each is cleared before reuse to avoid removing
            // entries found in an earlier category or submenu.
            subMenusRemover.clear();
            for (ItemMenuSubMenu subMenu : subMenus) {

                itensRemover.clear();
                List<ItemMenu> itens = subMenu.getItens();
                for (ItemMenu item : itens) {

                    List<Integer> tiposContas = item.getTiposContas();
                    // tiposContas must be non-null. For example, with type 1 selected and items
                    // typed [1], [2] and [1,2], only the [2] item is removed.
                    if (!tiposContas.contains(tipoContaSelecionada)) {
                        itensRemover.add(item);
                        Log.d(TAG, logPrefixo + "remover item: " + item);
                    }
                }
                itens.removeAll(itensRemover);
                if (itens.isEmpty()) {
                    subMenusRemover.add(subMenu);
                    Log.d(TAG, logPrefixo + "remover subMenu: " + subMenu);
                }
            }
            subMenus.removeAll(subMenusRemover);
            if (subMenus.isEmpty()) {
                categoriasRemover.add(categoria);
                Log.d(TAG, logPrefixo + "remover categoria: " + categoria);
            }
        }

        categorias.removeAll(categoriasRemover);
        return categorias;
    }
    //endregion

    //region Menu lateral

    public static void abrirMenuLateral(Context context, ItemMenuCategoria categoria) {
        // The category is wrapped with Parceler to travel as a Parcelable extra;
        // onAbrirMenuLateral receives it back as an ItemMenuCategoria.
        context.sendBroadcast(
                new Intent(ACTION_ABRIR_MENU_LATERAL)
                        .putExtra(EXTRA_CATEGORIA, Parcels.wrap(categoria)));
    }

    @Receiver(actions = ACTION_ABRIR_MENU_LATERAL)
    protected void onAbrirMenuLateral(@Receiver.Extra(EXTRA_CATEGORIA) ItemMenuCategoria categoria) {
        exibirMenuLateral(categoria);
    }

    public static void fecharMenuLateral(Context context) {
        context.sendBroadcast(new Intent(ACTION_FECHAR_MENU_LATERAL));
    }

    @Receiver(actions = ACTION_FECHAR_MENU_LATERAL)
    protected void onFecharMenuLateral() {
        esconderMenuLateral();
    }

    public void exibirMenuLateral(ItemMenuCategoria categoria) {
        if (menuLateral == null) { return; }
        menuLateral.bind(categoria);
        exibirMenuLateral();
    }

    public void exibirMenuLateral() {
        if (menuLateral == null) { return; }

        // The mask fades in while the panel slides in from the left. Each view is made visible
        // only when its animation starts.
        YoYo.with(Techniques.FadeIn)
                .duration(DURACAO_MENU_LATERAL)
                .onStart(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        viewMascara.setVisibility(View.VISIBLE);
                    }
                })
                .playOn(viewMascara);

        YoYo.with(Techniques.SlideInLeft)
                .duration(DURACAO_MENU_LATERAL)
                .onStart(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        menuLateral.setVisibility(View.VISIBLE);
                    }
                })
                .playOn(menuLateral);
    }

    public void esconderMenuLateral() {
        if (menuLateral == null) { return; }

        // On close, both views stay visible until their animations end and only then become GONE,
        // so isMenuLateralAberto reports true during the close animation.
        YoYo.with(Techniques.FadeOut)
                .duration(DURACAO_MENU_LATERAL)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        viewMascara.setVisibility(View.GONE);
                    }
                })
                .playOn(viewMascara);

        YoYo.with(Techniques.SlideOutLeft)
                .duration(DURACAO_MENU_LATERAL)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        menuLateral.setVisibility(View.GONE);
                    }
                })
                .playOn(menuLateral);
    }

    public boolean isMenuLateralAberto() {
        return menuLateral != null && menuLateral.getVisibility() == View.VISIBLE;
    }

    /**
     * Tapping the dimmed mask closes the side menu.
     */
    @Click
    void viewMascara() {
        esconderMenuLateral();
    }

    //endregion

    //region Interações com a tela

    @Click
    void viewTrocaConta() {
        // Does nothing until the accounts have loaded.
        if (contasResponse == null) { return; }

        // With no list or a single account, the dialog gets null for the unselected accounts;
        // otherwise it gets every account not flagged as selected.
        if (contasResponse.getContas() == null || contasResponse.getContas().size() == 1) {
            exibirDialogoSelecao(contasResponse,null);
        }
        else {
            List<Conta> contasNaoSelecionadas = new ArrayList<>();
            for (Conta conta : contasResponse.getContas()) {
                if (!conta.isSelecionada()) {
                    contasNaoSelecionadas.add(conta);
                }
            }
            exibirDialogoSelecao(contasResponse, contasNaoSelecionadas);
        }
    }

    @Click
    void viewSaldo() {
        if (saldo == null || textSaldo == null) { return; }

        // The toggle reads the view's current visibility rather than the saldo flag. A failed save
        // shows a toast but does not revert the local change.
        final boolean visibilidade = textSaldo.getVisibility() != View.VISIBLE;
        saldo.setVisivel(visibilidade);

        // Atualiza na memória e na tela
        exibirSaldo(saldo);

        // Envia nova configuração de visibilidade
        menuBO.requestVisibilidadeSaldo(visibilidade, new MenuBO.RequestMenuListener<Boolean>() {
            @Override
            public void onErro(String mensagem) {
                exibirErro(mensagem);
            }

            @Override
            public void onResultado(Boolean salvo) {
            }
        });
    }

    @Click
    void viewTitulo() {
        esconderMenuLateral();
    }

    private void exibirErro(String mensagem) {
        Context context = getContext();
        // Returns when the fragment is detached, so late callbacks do not need a Context.
        if (context == null) { return; }
        ToastUtils.show(context, mensagem);
    }

    private void exibirDialogoSelecao(ContasResponse contaResponse, List<Conta> contasNaoSelecionado) {
        if (getContext() == null) { return; }
        SelecaoContaView.abrirDialogo(getContext(), contaResponse, contasNaoSelecionado, new SelecaoContaView.OnContaSelecionadaListener() {
            @Override
            public void onSelecionada(Conta conta) {
                menuBO.requestSelecionar(conta, new MenuBO.RequestMenuListener<Boolean>() {
                    @Override
                    public void onResultado(Boolean salvo) {
                        // Treating the new account as a first load re-registers the heartbeat and
                        // rechecks migration for it.
                        firstLoad = true;
                        requisitarDados();
                    }

                    @Override
                    public void onErro(String mensagem) {
                        exibirErro(mensagem);
                    }
                });
            }

            @Override
            public void onIncluirConta() {
                AccountActivity.exibirUrl(getContext(), menuBO.getUrlIncluirConta());
            }

            @Override
            public void onTrocarSegmento(int segmento) {
               requisitarTroca(segmento);
            }
        });
    }
    //endregion

    //region Banner

    public boolean isBannerAberto() {
        return bannerView != null && bannerView.getVisibility() == View.VISIBLE;
    }

    public void fecharBanner() {
        if (bannerView == null) { return; }
        bannerView.ocultar(true);
        // Sends a rejection for the notice that bannerView is holding.
        requisitarBannerRejeitado(bannerView.getAviso());
    }

    public void fecharBannerIntercept() {
        if (bannerViewIntercept == null) { return; }
        // Sends nothing; the intercept listener marks the banner read before calling this.
        bannerViewIntercept.ocultar(true);
    }
    //endregion
}
