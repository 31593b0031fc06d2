package br.com.melnedor.Caixa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import br.com.melnedor.Caixa.beans.SettingsItem;
import br.com.melnedor.Caixa.bo.CaixaBO;

import bankserver.BankServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR token screen against the stand-in bank server, chosen in the server list (bo.CaixaBO's
 * fixed production server switched off). The test plays the scanner and the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    private BankServer server;
    private CaixaBO bo;

    @Before
    public void standInServerSelected() throws Exception {
        NewUrlActivityTest.resetCaixaBO();
        CaixaBO.IS_PRODUCAO = false;
        server = BankServer.start();
        bo = CaixaBO.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<SettingsItem> servers = bo.getServers();
        SettingsItem local = new SettingsItem("Local", server.getUrl() + "/sinbc", true);
        servers.add(local);
        bo.setServers(servers);
        bo.setServer(local);
    }

    @After
    public void stop() {
        server.stop();
        CaixaBO.IS_PRODUCAO = true;
    }

    @Test
    public void enrolmentStopsAtTheHiddenKeyExchange() throws Exception {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Intent scan = scanResult(activity, "QR-ADESAO");

        WebView page = ReflectionHelpers.getField(activity, "webviewQRCode");
        assertEquals(server.getUrl() + "/sinbc/nb/qrcodeTrocaChaves?deviceKey=", shadowOf(page).getLastLoadedUrl());
        String body = Browser.playPage(page);
        Browser.call(page, "HTMLOUT", "processHTML", body);
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Aviso", shadowOf(activity).getResultIntent().getStringExtra("tit"));
        assertEquals("TG0001 - Houve um erro ao vincular sua conta.", shadowOf(activity).getResultIntent().getStringExtra("msg"));
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        assertFalse(bo.hasAdesao());
        // the key exchange's answer (password and key) stays out of the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(body)));
    }

    @Test
    public void offlineCancelledAndBack() {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        scanResult(activity, "QR-ADESAO");
        assertEquals("TG0003 - Não foi detectado conexão para Internet, navegação cancelada!", shadowOf(activity).getResultIntent().getStringExtra("msg"));

        activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authorisationStopsAtTheNativeDeviceKey() {
        bo.setHasAdesao(true);
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        try {
            scanResult(activity, "QR-TRANSACAO");
            fail("the device key is native");
        } catch (UnsatisfiedLinkError expected) {
            assertTrue(expected.getMessage().contains("getDeviceKey"));
        }
    }

    /** The scan that the screen asks for on opening, answered as the scanner does. */
    private static Intent scanResult(QRCodeActivity activity, String contents) {
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(activity.getPackageName(), scan.intent.getPackage());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        return scan.intent;
    }
}
