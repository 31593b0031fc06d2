package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A code copied to the clipboard offers its payment on the home, once. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest extends OnTheStandIn {

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copiado", text));
    }

    /** The offer showing this text, accepted. */
    private static Dialog offer(String text) throws InterruptedException {
        Dialog[] offer = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) offer[0] = dialog;
            }
            return offer[0] != null;
        });
        click(offer[0].getWindow().getDecorView(), "Sim");
        return offer[0];
    }

    @Test
    public void copiedBoletoAndPixKeyOfferTheirPayment() throws Exception {
        copy("10491.23456 67890.123457 67890.123457 2 99990000012345");
        ActivityController<MainActivity> controller = home(login("joao.souza", "654321"));
        MainActivity main = controller.get();
        offer("Você copiou um código de boleto bancário. Deseja pagar este boleto bancário?");
        waitForLoaded(main, server.getUrl() + "/sinbc/nb/home#!/sinbc-pagamentos/nb/boleto?codigo=10491234566789012345767890123457299990000012345");

        main.onBackPressed();
        waitFor(() -> showing(main, "home-fragment"));
        controller.pause().resume();
        waitForLoaded(main, "about:blank");
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> withText(d.getWindow().getDecorView(), "boleto bancário") != null).count());

        copy("maria@example.com");
        controller.pause().resume();
        offer("Você copiou uma chave Pix (e-mail). Deseja fazer um Pix para ela?");
        waitForLoaded(main, server.getUrl() + "/sinbc/nb/home#!/sinbc-pix/nb/transferir?chave=maria%40example.com");
    }
}
