package br.com.melnedor.Caixa.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.melnedor.Caixa.Browser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UrlActivity shows its page, closes on the configured addresses, dials, answers the page's login calls. */
@RunWith(RobolectricTestRunner.class)
public class UrlActivityTest extends OnTheStandIn {


    private UrlActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("url", server.getUrl() + "/sinbc/nb/home").putExtra("titulo", "Cadastro");
        return Robolectric.buildActivity(UrlActivity.class, intent).setup().get();
    }

    @Test
    public void showsItsPageAndClosesOnItsAddresses() throws Exception {
        UrlActivity page = open();
        WebView web = page.getWebView();
        assertEquals("Cadastro", page.getSupportActionBar().getTitle());
        assertEquals(server.getUrl() + "/sinbc/nb/home", shadowOf(web).getLastLoadedUrl());
        assertEquals(true, Browser.playPage(web).contains("Sessão encerrada"));
        assertEquals(false, page.isFinishing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(true, client.shouldOverrideUrlLoading(web, "tel:08007260101"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        client.onPageFinished(web, server.getUrl() + "/sinbc/nb/login/inicio");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(UrlActivity.RESULT_CLOSE, shadowOf(page).getResultCode());
        assertEquals(true, page.isFinishing());

        UrlActivity back = open();
        shadowOf(back.getWebView()).setCanGoBack(true);
        back.onBackPressed();
        assertEquals(1, shadowOf(back.getWebView()).getGoBackInvocations());
        shadowOf(back.getWebView()).setCanGoBack(false);
        back.onBackPressed();
        assertEquals(true, back.isFinishing());
    }

    @Test
    public void pageLoginCallsAnswerTheCallerAsCpfOrCancel() throws Exception {
        UrlActivity cpf = open();
        Browser.call(cpf.getWebView(), "ANDROID", "abrirLoginCPF", "12345678909");
        assertEquals(Activity.RESULT_OK, shadowOf(cpf).getResultCode());
        assertEquals("12345678909", shadowOf(cpf).getResultIntent().getStringExtra("CPF"));

        UrlActivity empty = open();
        Browser.call(empty.getWebView(), "ANDROID", "abrirLoginCPF", "");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        UrlActivity login = open();
        Browser.call(login.getWebView(), "ANDROID", "abrirLogin");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertEquals(true, login.isFinishing());
    }
}
