package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tapandpay.WalletScreen;

import helpers.PushTokenizeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The page's wallet calls: the active wallet, adding a card, the wallet's cards, the wallet's activation token. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends OnTheStandIn {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = home(login("joao.souza", "654321")).get();
    }

    /** The wallet's screen that the host opened for its result: the user accepts, or backs out. */
    private static void walletScreen(Activity host, boolean accepted) {
        ShadowActivity.IntentSenderRequest session = shadowOf(host).getLastIntentSenderRequest();
        ShadowActivity.IntentForResult started = session == null ? shadowOf(host).getNextStartedActivityForResult() : null;
        Intent intent = started != null ? started.intent
                : shadowOf(((RoboIntentSender) session.intentSender).getPendingIntent()).getSavedIntent();
        Activity screen = accepted ? Robolectric.buildActivity(WalletScreen.class, intent).create().get() : null;
        int code = accepted ? shadowOf(screen).getResultCode() : Activity.RESULT_CANCELED;
        Intent data = accepted ? shadowOf(screen).getResultIntent() : null;
        if (started != null) shadowOf(host).receiveResult(intent, code, data);
        else shadowOf(host).callOnActivityResult(session.requestCode, code, data);
        ShadowLooper.idleMainLooper();
    }

    /** The page adds a card; the session's host runs until it has answered, through the wallet's screens (true: accepted). */
    private void pushTokenize(boolean... screens) throws Exception {
        page(main, "pushTokenize", "T1BDLWNhcnRhbw==", "Cartão", "4321", "", "cartao");
        ShadowActivity.IntentForResult tokenize = shadowOf(main).getNextStartedActivityForResult();
        PushTokenizeActivity host = Robolectric.buildActivity(PushTokenizeActivity.class, tokenize.intent).setup().get();
        ShadowLooper.idleMainLooper();
        for (boolean accepted : screens) walletScreen(host, accepted);
        assertTrue(host.isFinishing());
        shadowOf(main).receiveResult(tokenize.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    @Test
    public void pageCreatesWalletAddsCardListsCardsAndAnswersTheActivation() throws Exception {
        page(main, "getActiveWalletId", "carteira");
        walletScreen(main, true);
        String wallet = loaded(main);
        assertTrue(wallet, wallet.matches("javascript:carteira\\('SUCCESS', '[-0-9a-f]{36}'\\);"));
        page(main, "getActiveWalletId", "carteira");
        assertEquals(wallet, loaded(main));

        pushTokenize(true, true);
        String token = loaded(main).replaceAll(".*'SUCCESS', '(.*)'\\);", "$1");
        assertEquals("javascript:cartao('SUCCESS', '" + token + "');", loaded(main));
        page(main, "getListTokens", "cartoes");
        assertEquals("javascript:cartoes('SUCCESS', '[{\"issuerTokenId\":\"" + token + "\",\"lastDigits\":\"4321\",\"tokenState\":5}]');", loaded(main));

        page(main, "responseAtivarToken", "ativacao-123");
        assertEquals(MainActivity.RESULT_SAIR, result(main));
        page(main, "getLastWalletAppToAppToken", "ultimo");
        assertEquals("javascript:ultimo('ativacao-123');", loaded(main));
    }

    @Test
    public void withoutWalletOrWhenTheUserBacksOutThePageGetsTheWalletsStatus() throws Exception {
        pushTokenize();
        assertEquals("javascript:cartao('ERROR', '15002');", loaded(main));

        page(main, "getActiveWalletId", "carteira");
        walletScreen(main, false);
        assertEquals("javascript:carteira('ERROR', '16');", loaded(main));

        page(main, "getActiveWalletId", "carteira");
        walletScreen(main, true);
        pushTokenize(false);
        assertEquals("javascript:cartao('ERROR', '13');", loaded(main));
        page(main, "getListTokens", "cartoes");
        assertEquals("javascript:cartoes('SUCCESS', '[]');", loaded(main));
    }
}
