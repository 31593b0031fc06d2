package br.com.melnedor.Caixa;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.melnedor.Caixa.model.BO.LoginBO;
import br.com.melnedor.Caixa.model.BO.MenuBO;
import br.com.melnedor.Caixa.model.BO.MenuBO_;
import br.com.melnedor.Caixa.model.BO.UserBO_;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;
import br.com.melnedor.Caixa.scanner.ScanActivity;

import bankserver.BankServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The logged-in area from the login screen, against the stand-in bank server; the test plays the
 * WebView's browser part (Browser).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Browser.class, CameraStandIn.class, CameraStandIn.Surface.class})
public class AccountActivityTest {

    private BankServer server;
    private Application app;
    private HomeActivity_ home;
    private Intent enviado;

    @Before
    public void setUp() throws Exception {
        freshApp(true);
        server = BankServer.start();
        app = RuntimeEnvironment.getApplication();
        caixaBO().setServer(server.getUrl() + "/sinbc");
        home = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types on the login screen, taps access and plays the pages the WebView is sent to. */
    private AccountActivity_ entrar(String usuario, String senha, int segmento) throws Exception {
        home.userTxt.setText(usuario);
        home.passwordTxt.setText(senha);
        (segmento == 1 ? home.pessoaFisicaChk : home.pessoaJuridicaChk).setChecked(true);
        home.accessBtn.performClick();
        return abrir(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    private AccountActivity_ abrir(Intent intent) throws Exception {
        enviado = intent;
        AccountActivity_ conta = Robolectric.buildActivity(AccountActivity_.class, intent).setup().get();
        Browser.of(conta.webView).browse();
        return conta;
    }

    /** Hands the activity's result back to the login screen. */
    private void voltar(Activity conta) {
        assertTrue(conta.isFinishing());
        shadowOf(home).receiveResult(enviado, shadowOf(conta).getResultCode(), shadowOf(conta).getResultIntent());
    }

    /** Logs in and waits for the native home's account and menu. */
    private AccountActivity_ homeNativa(String usuario, String senha, int segmento) throws Exception {
        AccountActivity_ conta = entrar(usuario, senha, segmento);
        waitFor(() -> texto(conta, R.id.textConta).length() > 0 && paginas(conta) > 0);
        return conta;
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int paginas(Activity a) {
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.viewPager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The view showing this text (case ignored), or null. */
    private static View achar(View v, String texto) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(texto) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View achado = achar(((ViewGroup) v).getChildAt(i), texto);
            if (achado != null) return achado;
        }
        return null;
    }

    private JsonObject usuario(String nome) {
        for (JsonElement e : server.data.getAsJsonArray("usuarios")) {
            if (e.getAsJsonObject().get("usuario").getAsString().equals(nome)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The next activity started with this action or class, once it starts (those started before it are skipped). */
    private static Intent iniciada(Activity a, String acao) throws InterruptedException {
        Intent[] achada = new Intent[1];
        waitFor(() -> {
            for (Intent i; achada[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (acao.equals(i.getAction()) || i.getComponent() != null && acao.equals(i.getComponent().getClassName())) achada[0] = i;
            }
            return achada[0] != null;
        });
        return achada[0];
    }

    // ---- the page chain

    @Test
    public void loginReachesNativeHomeAndSessionEndReturnsError() throws Exception {
        usuario("JOAO").addProperty("senha", "Sol&Mar+10%");
        AccountActivity_ conta = entrar("joao", "Sol&Mar+10%", 1);
        assertEquals(LoginBO.CAROUSEL_REQUEST, conta.loginBO.getStatus());
        assertEquals(View.VISIBLE, conta.areaFragment.getVisibility());
        assertEquals(View.GONE, conta.webView.getVisibility());

        // the bank ends the session: the next page is the session-ended address
        usuario("JOAO").remove("sessao");
        AccountActivity.exibirUrl(conta, MenuBO_.getInstance_(conta).getUrlIncluirConta());
        Browser.of(conta.webView).browse();
        assertTrue(Browser.of(conta.webView).page().endsWith("/sinbc/#!nb/sessaoEncerradaNovo"));
        assertEquals(AccountActivity.RESULT_ERROR, shadowOf(conta).getResultCode());
        voltar(conta);
        assertEquals(app.getString(R.string.logout_error) + "\n\nAC-OUT", message());
    }

    /** Error mapping: the server's pages give the messages and actions of each error code. */
    @Test
    public void loginErrorsReturnTheMappedMessage() throws Exception {
        Object[][] casos = {
                {"JOAO", "999999", R.string.password_error, "VS-SNC", "NONE"},
                {"ANA", "123456", R.string.user_error, "VU-UI", "NONE"},
                {"MARIA", "654321", R.string.erro_segmento_invalido, "VS-NUS", "NONE"},
                {"PEDRO", "112233", R.string.user_locked_error, "VS-SAB", "USER_REGISTRATION"}};
        for (Object[] caso : casos) {
            AccountActivity_ conta = entrar((String) caso[0], (String) caso[1], 1);
            Intent resultado = shadowOf(conta).getResultIntent();
            assertEquals(AccountActivity.RESULT_ERROR, shadowOf(conta).getResultCode());
            assertEquals(app.getString((Integer) caso[2]) + "\n\n" + caso[3], resultado.getStringExtra(AccountActivity.EXTRA_MESSAGE));
            assertEquals(caso[4], resultado.getStringExtra(AccountActivity.EXTRA_ERROR_LOGIN_ACTION));
            voltar(conta);
            assertEquals(resultado.getStringExtra(AccountActivity.EXTRA_MESSAGE), message());
        }
    }

    // ---- biometric enrolment and login

    @Test
    public void biometricEnrolmentStoresTokenAndSsoErrorClearsIt() throws Exception {
        home.switchLembrar.setChecked(true);
        home.switchAtivarTouch.setChecked(true);
        usuario("JOAO").addProperty("senha", "Sol&Mar+10%");
        AccountActivity_ conta = entrar("JOAO", "Sol&Mar+10%", 1);
        assertEquals(LoginBO.CAROUSEL_REQUEST, conta.loginBO.getStatus());
        String token = usuario("JOAO").getAsJsonArray("refreshTokens").get(0).getAsString();
        assertEquals(token, UserBO_.getInstance_(app).getUsers().get(0).getTokenRefresh());

        // what the login screen starts after a fingerprint read: the stored token gives a new one
        AccountActivity_.intent(home).userName("JOAO").password("").segment(1).isBiometria(true).lembrarUsuario(true).startForResult(1001);
        conta = abrir(shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(LoginBO.CAROUSEL_REQUEST, conta.loginBO.getStatus());
        String novo = usuario("JOAO").getAsJsonArray("refreshTokens").get(0).getAsString();
        assertFalse(novo.equals(token));
        assertEquals(novo, UserBO_.getInstance_(app).getUsers().get(0).getTokenRefresh());

        // the bank no longer knows the token: an SSO error, and the login screen drops it
        usuario("JOAO").remove("refreshTokens");
        AccountActivity_.intent(home).userName("JOAO").password("").segment(1).isBiometria(true).lembrarUsuario(true).startForResult(1001);
        conta = abrir(shadowOf(home).getNextStartedActivityForResult().intent);
        assertTrue(shadowOf(conta).getResultIntent().getBooleanExtra(AccountActivity.EXTRA_REFAZER_ADESAO_BIOMETRIA, false));
        voltar(conta);
        assertNull(UserBO_.getInstance_(app).getUsuarioSelecionado().getTokenRefresh());
        assertFalse(home.switchAtivarTouch.isChecked());
    }

    // ---- the native home

    @Test
    public void nativeHomeShowsAccountBalanceNoticesAndMigration() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        View tela = conta.getWindow().getDecorView();
        assertEquals("0001 001 00012345-6", texto(conta, R.id.textConta));
        waitFor(() -> texto(conta, R.id.textSaldo).equals("R$ 1.234,56 C"));
        waitFor(() -> achar(tela, "Seu cartão de débito foi enviado. Acompanhe a entrega") != null);
        // back on the home, the bank's notices as they are now
        usuario("JOAO").getAsJsonArray("avisos").get(0).getAsJsonObject().addProperty("descricaoAdicional", "Seu cartão foi entregue.");
        js(conta, "retornarCarrossel");
        waitFor(() -> achar(tela, "Seu cartão foi entregue.") != null);

        // the account flagged for migration opens its screen; continue closes it
        Intent nsgd = iniciada(conta, NSGDAccountActivity_.class.getName());
        NSGDAccountActivity_ migracao = Robolectric.buildActivity(NSGDAccountActivity_.class, nsgd).setup().get();
        assertTrue(achar(migracao.getWindow().getDecorView(), "0001 1288 000000543210-5") != null);
        achar(migracao.getWindow().getDecorView(), app.getString(R.string.btn_continue)).performClick();
        assertTrue(migracao.isFinishing());

        // the balance hides, on the server too
        conta.findViewById(R.id.viewSaldo).performClick();
        waitFor(() -> conta.findViewById(R.id.textSaldo).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, conta.findViewById(R.id.textSaldo).getVisibility());
        waitFor(() -> !usuario("JOAO").get("saldoVisivel").getAsBoolean());
    }

    /** Menu filtering by account type: another account, another segment, another menu. */
    @Test
    public void accountDialogSelectsAccountOrSegmentAndMenuFollowsAccountType() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        View tela = conta.getWindow().getDecorView();
        assertEquals(2, paginas(conta));
        waitFor(() -> achar(tela, "cartões") != null);
        assertNull(achar(tela, "empresa"));

        conta.findViewById(R.id.viewTrocaConta).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        waitFor(() -> texto(conta, R.id.textConta).equals("0001 013 00054321-0") && paginas(conta) == 1);
        waitFor(() -> achar(tela, "recarga") != null && achar(tela, "cartões") == null);

        conta.findViewById(R.id.viewTrocaConta).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.botaoContasPj).performClick();
        waitFor(() -> texto(conta, R.id.textConta).equals("0002 003 00077777-1"));
        waitFor(() -> achar(tela, "empresa") != null && achar(tela, "recarga") == null);

        // adding an account is the server's page
        conta.findViewById(R.id.viewTrocaConta).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.botaoIncluirConta).performClick();
        Browser.of(conta.webView).browse();
        String pagina = Browser.of(conta.webView).page();
        assertTrue(pagina.startsWith(server.getUrl() + "/sinbc/nb/home#!/sinbc-gerenciamento/nb/contas/cadastrarConta?nocache="));
        assertTrue(pagina.endsWith("&isvoltainicio=false"));
        waitFor(() -> conta.webView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, conta.webView.getVisibility());

        // an answer with no account selected: no account shown and no menu
        usuario("JOAO").getAsJsonArray("contas").get(2).getAsJsonObject().addProperty("conta", "00077778-1");
        js(conta, "retornarCarrossel");
        waitFor(() -> texto(conta, R.id.textConta).isEmpty() && paginas(conta) == 0);
    }

    // ---- the side menu

    /** Taps a category of the carousel (its clickable parent) and waits for the side menu it opens. */
    private static void tocar(View v) throws InterruptedException {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        View menu = v.getRootView().findViewById(R.id.menuLateral);
        waitFor(() -> menu.getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoryOpensSideMenuAndItemOpensItsPage() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        waitFor(() -> achar(conta.getWindow().getDecorView(), "pagamentos") != null);
        tocar(achar(conta.getWindow().getDecorView(), "pagamentos"));
        assertEquals(View.VISIBLE, conta.findViewById(R.id.menuLateral).getVisibility());
        ExpandableListView lista = conta.findViewById(R.id.expandableListView);
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        lista.expandGroup(0);
        lista.performItemClick(null, 1, 0);
        Browser.of(conta.webView).browse();
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc/nb/pagamentos/boleto?segmento=PF&idServico=PAG01", Browser.of(conta.webView).page());
        assertEquals(View.VISIBLE, conta.webView.getVisibility());
        assertEquals(View.GONE, conta.areaFragment.getVisibility());
        assertEquals(View.GONE, conta.findViewById(R.id.menuLateral).getVisibility());
    }

    /** URL building for items: other systems' "/interna#" pages, the PJ segment, outside addresses. */
    @Test
    public void itemUrlsFollowPathSegmentAndService() throws Exception {
        home.switchLembrar.setChecked(true);
        AccountActivity_ conta = entrar("MARIA", "654321", 2);
        ItemMenu item = new ItemMenu();
        item.setIdServico("INV01");
        item.setPathUrl("/siinv/interna#!/fundos");
        AccountActivity.exibirItem(conta, item);
        String fundos = server.getUrl() + "/siinv/internamobile#!/fundos?segmento=PJ&idServico=INV01";
        waitFor(() -> fundos.equals(Browser.of(conta.webView).getLastLoadedUrl()));
        assertEquals(fundos, Browser.of(conta.webView).getLastLoadedUrl());
        item.setPathUrl("https://www.obletor.gov.br/servicos");
        AccountActivity.exibirItem(conta, item);
        assertEquals(Uri.parse("https://www.obletor.gov.br/servicos"), iniciada(conta, Intent.ACTION_VIEW).getData());
    }

    // ---- banners and notices

    @Test
    public void closingNoticeBannerRejectsItAndInterceptBannerOpensItsPage() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        View aviso = conta.findViewById(R.id.bannerView), intercept = conta.findViewById(R.id.bannerViewIntercept);
        waitFor(() -> aviso.getVisibility() == View.VISIBLE && intercept.getVisibility() == View.VISIBLE);
        JsonObject avisoNoServidor = usuario("JOAO").getAsJsonArray("avisos").get(1).getAsJsonObject();
        waitFor(() -> avisoNoServidor.get("flagAvisoLido").getAsBoolean());

        aviso.findViewById(R.id.imageFechar).performClick();
        waitFor(() -> avisoNoServidor.has("rejeitado") && aviso.getVisibility() == View.GONE);

        intercept.findViewById(R.id.imageBanner).performClick();
        Browser.of(conta.webView).browse();
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc/nb/cartoes/oferta", Browser.of(conta.webView).page());
        waitFor(() -> usuario("JOAO").getAsJsonObject("bannerInterceptacao").has("visualizado"));

        // once the bank has ended the session, each of these answers one error and nothing else
        usuario("JOAO").remove("sessao");
        List<String> respostas = new ArrayList<>();
        MenuBO.RequestMenuListener<Boolean> ouvinte = new MenuBO.RequestMenuListener<Boolean>() {
            public void onResultado(Boolean resultado) { respostas.add("ok"); }
            public void onErro(String mensagem) { respostas.add("erro"); }
        };
        Aviso banner = new Aviso(new JSONObject(usuario("JOAO").getAsJsonArray("avisos").get(1).toString()));
        MenuBO_.getInstance_(conta).requisitarRejeicao(banner, ouvinte);
        MenuBO_.getInstance_(conta).requisitarLido(banner, ouvinte);
        MenuBO_.getInstance_(conta).requisitarLido(new BannerIntercept(), ouvinte);
        waitFor(() -> respostas.size() >= 3);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("erro", "erro", "erro"), respostas);
    }

    @Test
    public void noticeBannerOpensItsLinkAndOutsideInterceptGoesOut() throws Exception {
        usuario("JOAO").getAsJsonObject("bannerInterceptacao").addProperty("link", "https://www.bank.example/oferta");
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        View aviso = conta.findViewById(R.id.bannerView), intercept = conta.findViewById(R.id.bannerViewIntercept);
        waitFor(() -> aviso.getVisibility() == View.VISIBLE && intercept.getVisibility() == View.VISIBLE);

        aviso.findViewById(R.id.imageBanner).performClick();
        Browser.of(conta.webView).browse();
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc/nb/poupanca/aplicar", Browser.of(conta.webView).page());

        intercept.findViewById(R.id.imageBanner).performClick();
        assertEquals(Uri.parse("https://www.bank.example/oferta"), iniciada(conta, Intent.ACTION_VIEW).getData());
    }

    // ---- the page's JavaScript object "Android"

    /** Calls the page's object as the page's script would. */
    private static void js(AccountActivity_ conta, String metodo, Object... args) throws Exception {
        Browser.call(conta.webView, "Android", metodo, args);
    }

    private static String ultimoScript(AccountActivity_ conta) {
        List<String> scripts = Browser.of(conta.webView).scripts;
        return scripts.get(scripts.size() - 1);
    }

    @Test
    public void pageSavesReceiptAfterPermissionAndUploadsFromCameraOrGallery() throws Exception {
        AccountActivity_ conta = entrar("MARIA", "654321", 2);
        // one external storage, as on a device (Robolectric gives its public folders another one)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        js(conta, "abrirComprovante", Base64.encodeToString("recibo".getBytes(), Base64.DEFAULT), "pdf");
        assertEquals(101, shadowOf(conta).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        conta.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent abrir = iniciada(conta, Intent.ACTION_VIEW);
        File salvo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()[0];
        assertEquals("recibo", new String(Files.readAllBytes(salvo.toPath())));
        assertEquals(salvo.getName(), abrir.getData().getLastPathSegment());
        assertEquals("application/pdf", abrir.getType());
        assertEquals("Arquivo salvo em " + salvo.getPath(), ShadowToast.getTextOfLatestToast());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Uri[][] escolhidos = new Uri[1][];
        conta.webView.getWebChromeClient().onShowFileChooser(conta.webView, uris -> escolhidos[0] = uris,
                Browser.fileChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), false, "image/*"));
        assertEquals(3001, shadowOf(conta).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        conta.onRequestPermissionsResult(3001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent escolha = iniciada(conta, Intent.ACTION_CHOOSER);
        shadowOf(conta).receiveResult(escolha, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        assertEquals(Uri.parse("content://media/external/images/7"), escolhidos[0][0]);
    }

    @Test
    public void pageReadsBarcodeThroughTheAppsScanner() throws Exception {
        AccountActivity_ conta = entrar("MARIA", "654321", 2);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.image = new File("src/test/resources/boleto-itf.png");
        js(conta, "getBarCode", "lerCodigo");
        ShadowActivity.IntentForResult scan = shadowOf(conta).getNextStartedActivityForResult();
        ActivityInfo leitor = app.getPackageManager().resolveActivity(scan.intent, 0).activityInfo;
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, new Intent(scan.intent).setClassName(app, leitor.name)).setup().get();
        waitFor(() -> shadowOf(scanner).getResultIntent() != null);
        assertEquals("ITF", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT_FORMAT"));
        shadowOf(conta).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("javascript:lerCodigo('23791949700000150000000401234567891012345678');", ultimoScript(conta));
    }

    @Test
    public void pageCallsCameraCheckCarouselMenuAlertsRatingAndLogoff() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        js(conta, "hasCamera", "temCamera");
        assertEquals("javascript:temCamera('yes');", ultimoScript(conta));
        js(conta, "abrirURLExternamente", "https://www.bank.example/tarifas");
        assertEquals(Uri.parse("https://www.bank.example/tarifas"), iniciada(conta, Intent.ACTION_VIEW).getData());

        // a page of the side menu, then back to the side menu and to the carousel
        waitFor(() -> achar(conta.getWindow().getDecorView(), "transferências") != null);
        tocar(achar(conta.getWindow().getDecorView(), "transferências"));
        ExpandableListView lista = conta.findViewById(R.id.expandableListView);
        lista.expandGroup(0);
        lista.performItemClick(null, 2, 0);
        Browser.of(conta.webView).browse();
        assertEquals(View.GONE, conta.areaFragment.getVisibility());
        js(conta, "acaoVoltarMenu", 0, 1);
        waitFor(() -> conta.findViewById(R.id.menuLateral).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, conta.areaFragment.getVisibility());
        assertEquals(View.VISIBLE, conta.findViewById(R.id.menuLateral).getVisibility());
        assertTrue(lista.isGroupExpanded(0));
        AccountActivity.exibirUrl(conta, server.getUrl() + "/sinbc/nb/home#!/sinbc/nb/ted");
        Browser.of(conta.webView).browse();
        waitFor(() -> conta.areaFragment.getVisibility() == View.GONE);
        js(conta, "alertaHorario", "Fora do horário");
        assertEquals("Fora do horário", message());
        assertEquals(View.VISIBLE, conta.areaFragment.getVisibility());

        for (int i = 0; i < 3; i++) js(conta, "avaliaAPP", true);
        assertEquals(app.getString(R.string.avaliar_titulo), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        js(conta, "logoff");
        assertTrue(conta.isFinishing());
    }

    // ---- back and exit

    @Test
    public void backClosesSideMenuOrReturnsHomeAndExitLogsOut() throws Exception {
        AccountActivity_ conta = homeNativa("JOAO", "123456", 1);
        waitFor(() -> achar(conta.getWindow().getDecorView(), "pagamentos") != null);
        tocar(achar(conta.getWindow().getDecorView(), "pagamentos"));
        conta.onBackPressed();
        Browser.of(conta.webView).browse();
        waitFor(() -> conta.findViewById(R.id.menuLateral).getVisibility() == View.GONE);
        assertEquals(View.GONE, conta.findViewById(R.id.menuLateral).getVisibility());

        AccountActivity.exibirUrl(conta, server.getUrl() + "/sinac_internet/siwinCtrl?swAction=extrato");
        Browser.of(conta.webView).browse();
        conta.onBackPressed();
        Browser.of(conta.webView).browse();
        assertEquals(server.getUrl() + "/sinac_internet/siwinCtrl?swAction=goto&goto=IB2", Browser.of(conta.webView).getLastLoadedUrl());

        AccountActivity.exibirUrl(conta, server.getUrl() + "/sinbc/nb/home#!/sinbc/nb/ted");
        Browser.of(conta.webView).browse();
        waitFor(() -> conta.areaFragment.getVisibility() == View.GONE);
        assertEquals(View.GONE, conta.areaFragment.getVisibility());
        conta.onBackPressed();
        Browser.of(conta.webView).browse();
        waitFor(() -> conta.findViewById(R.id.bannerView).getVisibility() == View.GONE);
        assertEquals(View.GONE, conta.findViewById(R.id.bannerView).getVisibility());
        conta.onBackPressed();
        Browser.of(conta.webView).browse();
        assertEquals(View.VISIBLE, conta.areaFragment.getVisibility());

        shadowOf(conta).clickMenuItem(R.id.action_sair);
        assertEquals(AccountActivity.RESULT_SAIR, shadowOf(conta).getResultCode());
        voltar(conta);
        Browser.of(conta.webView).browse();
        assertEquals(server.getUrl() + "/sinbc/nb/logout", Browser.of(conta.webView).page());
        assertFalse(usuario("JOAO").has("sessao"));
    }
}
