package br.com.melnedor.Caixa;

import static br.com.melnedor.Caixa.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import bankserver.BankServer;

import com.google.gson.JsonArray;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginSideScreensTest {

    private BankServer server;
    private String target;

    @Before
    public void setUp() throws Exception {
        freshApp(true);
        server = BankServer.start();
        target = server.getUrl() + "/sinbc";
    }

    @After
    public void tearDown() throws Exception {
        freshApp(false);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        server.stop();
    }

    @Test
    public void signUpPageHandsTheCpfBackToTheLoginForm() throws Exception {
        caixaBO().setServer(target);
        HomeActivity_ home = home();
        home.firstAccessBtn.performClick();
        IntentForResult signUp = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1357, signUp.requestCode);
        UrlActivity_ page = Robolectric.buildActivity(UrlActivity_.class, signUp.intent).setup().get();

        // the browser's part: the page is fetched and its script calls ANDROID
        assertEquals(target + "/nb/primeiroAcesso", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(Browser.playPage(page.webView).contains("ANDROID.abrirLoginCPF("));
        Browser.call(page.webView, "ANDROID", "abrirLoginCPF", "12345678900");

        assertTrue(page.isFinishing());
        shadowOf(home).receiveResult(signUp.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("12345678900", home.userTxt.getText().toString());
    }

    @Test
    public void signUpPageDialsGoesBackAndCloses() throws Exception {
        Intent intent = UrlActivity_.intent(RuntimeEnvironment.getApplication()).url(caixaBO().getAdesao()).get();
        UrlActivity_ page = Robolectric.buildActivity(UrlActivity_.class, intent).setup().get();
        WebView webView = page.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:08000000000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        assertFalse(client.shouldOverrideUrlLoading(webView, caixaBO().getServer() + "/nb/cadastro"));
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(client.shouldOverrideUrlLoading(webView, caixaBO().getLoginsDesktop()[0] + "?x=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(UrlActivity_.class, intent).setup().get();
        Browser.call(page.webView, "ANDROID", "abrirLogin");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(UrlActivity_.class, intent).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void passwordHelpOpensTheSignUpPage() {
        HomeActivity_ home = home();
        home.passwordBtn.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PasswordActivity_.class.getName(), next.getComponent().getClassName());
        PasswordActivity_ password = Robolectric.buildActivity(PasswordActivity_.class, next).setup().get();
        password.findViewById(R.id.create_user_button).performClick();
        Intent signUp = shadowOf(password).getNextStartedActivity();
        assertEquals(UrlActivity_.class.getName(), signUp.getComponent().getClassName());
        assertEquals(caixaBO().getAdesao(), signUp.getStringExtra("url"));
    }

    @Test
    public void serverSettingsAddAndSelectTheServerTheAppReaches() {
        HomeActivity_ home = home();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(1, settings.recyclerView.getAdapter().getItemCount());
        addServer(settings, "Local", server.getUrl().replace("http://", ""), true);
        assertEquals(2, settings.recyclerView.getAdapter().getItemCount());
        row(settings, 1).itemView.performClick();
        assertEquals(target, caixaBO().getServer());
        assertEquals(target + "/nb/primeiroAcesso", caixaBO().getAdesao());
    }

    @Test
    public void serverListRefusesDuplicatesAndKeepsOneSelectedServer() {
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        String production = caixaBO().getServer();
        addServer(settings, "Local", "127.0.0.1:8080", true);
        addServer(settings, "Outro", "http://127.0.0.1:8080", true);
        assertEquals("O endereço http://127.0.0.1:8080/sinbc já existe.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, caixaBO().getServers().size());

        row(settings, 1).itemView.performClick();
        row(settings, 1).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals(production, caixaBO().getServer());
        assertTrue(caixaBO().getServers().get(0).isSelected());
        row(settings, 0).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, caixaBO().getServers().size());
        assertEquals("A accounts não pode ficar vazia.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannersComeFromTheServerAndNoneHideTheArea() {
        BackgroundExecutor.setExecutor(Runnable::run);
        caixaBO().setServer(target);
        HomeActivity_ home = home();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.banner.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.bannerContainer.getVisibility());
        assertEquals(View.VISIBLE, home.indicator.getVisibility());

        server.data.add("banners", new JsonArray());
        PasswordActivity_ password = Robolectric.buildActivity(PasswordActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(password.bannerPager.getAdapter());
        assertEquals(View.GONE, password.bannerContainer.getVisibility());
    }

    private static void addServer(SettingsActivity_ settings, String title, String address, boolean http) {
        settings.findViewById(R.id.addBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) dialog().findViewById(R.id.titleEdit)).setText(title);
        ((TextView) dialog().findViewById(R.id.addressEdit)).setText(address);
        dialog().findViewById(http ? R.id.radioHttp : R.id.radioHttps).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(SettingsActivity_ settings, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return settings.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
