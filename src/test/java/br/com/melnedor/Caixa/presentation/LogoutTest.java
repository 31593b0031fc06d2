package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import br.com.melnedor.Caixa.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving logs out through the logout page the web client catches; the bank's own ends of the session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends OnTheStandIn {

    /** The browser is sent to url: the web client decides whether it loads. */
    private static boolean browse(MainActivity main, String url) {
        WebView web = main.findViewById(R.id.webview);
        boolean caught = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return caught;
    }

    @Test
    public void exitAndBackOnHomeLogOut() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        main.findViewById(R.id.exitButton).performClick();
        String logout = server.getUrl() + "/sinbc/nb/logout";
        waitForLoaded(main, logout);
        assertTrue(browse(main, logout));
        assertEquals(MainActivity.RESULT_SAIR, result(main));

        MainActivity again = home(login("joao.souza", "654321")).get();
        again.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sim");
        waitForLoaded(again, logout);
        assertTrue(browse(again, logout));
        assertEquals(MainActivity.RESULT_SAIR, result(again));
    }

    @Test
    public void bankEndsOfTheSessionForceTheLogout() throws Exception {
        MainActivity expired = home(login("joao.souza", "654321")).get();
        assertTrue(browse(expired, server.getUrl() + "/sinbc/#!nb/sessaoEncerradaNovo"));
        assertEquals(MainActivity.RESULT_ERROR, result(expired));
        Intent data = shadowOf(expired).getResultIntent();
        assertEquals("FORCED_LOGOUT", data.getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
        assertEquals("Sua sessão foi encerrada. Entre novamente.", data.getStringExtra(MainActivity.EXTRA_MESSAGE));

        MainActivity sinac = home(login("joao.souza", "654321")).get();
        assertTrue(browse(sinac, server.getUrl() + "/sinbc/nb/logoutSinac"));
        assertEquals(MainActivity.RESULT_ERROR, result(sinac));
        assertEquals("Sua sessão foi encerrada pelo banco. [005]", shadowOf(sinac).getResultIntent().getStringExtra(MainActivity.EXTRA_MESSAGE));

        MainActivity open = home(login("joao.souza", "654321")).get();
        assertEquals(false, browse(open, server.getUrl() + "/sinbc/nb/home#!/sinbc-pix/nb/chaves"));
        assertEquals(false, open.isFinishing());
    }
}
