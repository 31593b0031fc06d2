package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;

import br.com.melnedor.Caixa.data.remote.services.CaixaFirebasemessagingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Deep links, scanned codes, pushes and shortcuts open their page once the home is there. */
@RunWith(RobolectricTestRunner.class)
public class IntentsTest extends OnTheStandIn {

    private static Intent view(String uri) {
        return login("maria.silva", "123456").setAction(Intent.ACTION_VIEW).setData(uri == null ? null : Uri.parse(uri));
    }

    private static void opens(Intent intent, String path) throws InterruptedException {
        waitForLoaded(start(known(intent)).get(), server.getUrl() + path);
    }

    private static void staysHome(Intent intent) throws InterruptedException {
        assertEquals("about:blank", loaded(home(intent).get()));
    }

    /** The intent of the notification that the app's push service shows for a push to this cpf. */
    private static Intent pushed(String cpf, String path) {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        Robolectric.setupService(CaixaFirebasemessagingService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Pix agendado").addData("identificador", cpf).addData("url", path).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        manager.cancelAll();
        return tap;
    }

    @Test
    public void deepLinksOfTheBankOpenTheirPage() throws Exception {
        opens(view("https://internetbanking.bank.example/sinbc/nb/home#!/sinbc-pix/nb/chaves"), "/sinbc/nb/home#!/sinbc-pix/nb/chaves");
        staysHome(view("https://internetbanking.bank.example/sinbc/"));
        ActivityController<MainActivity> controller = home(view("https://outro.example/sinbc/nb/home"));
        assertEquals("about:blank", loaded(controller.get()));

        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/app/sinbc/nb/home#!/pagamentos"))).resume();
        waitForLoaded(controller.get(), server.getUrl() + "/app/sinbc/nb/home#!/pagamentos");
    }

    @Test
    public void scannedCodesPushesAndShortcuts() throws Exception {
        opens(view("gov.br.caixa.internetbanking://scanned").putExtra("EXTRA_SCANNED_VALUE", "83630000012345678901234567890123456789012345")
                .putExtra("EXTRA_SCANNED_TYPE", "128"), "/sinbc/nb/home#!/sinbc-pagamentos/nb/boleto?codigo=83630000012345678901234567890123456789012345");
        opens(view("gov.br.caixa.internetbanking://scanned").putExtra("EXTRA_SCANNED_TYPE", "256"), "/sinbc/nb/home#!/sinbc-pix/nb/leitura");
        opens(view(null).putExtra("origem-lsjkhdfjklsh", "SC_LOTERIA"), "/sinbc/nb/home#!/sinbc-loterias/nb/inicio");

        String path = "/sinbc/nb/home#!/sinbc-pix/nb/agendamento";
        Intent waiting = login("maria.silva", "123456");
        waiting.fillIn(pushed("12345678909", path), 0);
        opens(waiting, path);
        Intent toOther = login("maria.silva", "123456");
        toOther.fillIn(pushed("98765432100", path), 0);
        staysHome(toOther);
        ActivityController<MainActivity> controller = home(login("maria.silva", "123456"));
        controller.pause().newIntent(pushed("12345678909", path)).resume();
        waitForLoaded(controller.get(), server.getUrl() + path);
    }
}
