package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import br.com.melnedor.Caixa.data.local.MainDatabase;
import br.com.melnedor.Caixa.domain.entities.Notification;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The page's push opt-in and the notices list, from this device's database. */
@RunWith(RobolectricTestRunner.class)
public class PushOptInTest extends OnTheStandIn {


    @Before
    public void setUp() throws Exception {
        // MainDatabase keeps its instance in a static, which outlives a test's files
        ReflectionHelpers.setStaticField(MainDatabase.class, "instance", null);
    }

    @Test
    public void personSignsUpAndThePageReadsIt() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        // no Firebase project in this build: the device has no push token
        page(main, "getStatusPush", "status");
        waitForLoaded(main, "javascript:status(false , '98765432100' , '');");
        page(main, "setStatusPushV3", true, "gravado");
        waitForLoaded(main, "javascript:gravado(true);");
        page(main, "getStatusPush", "status");
        waitForLoaded(main, "javascript:status(true , '98765432100' , '');");
    }

    @Test
    public void companyNotifiesTheAccountsItChoseUntilItOptsOut() throws Exception {
        MainActivity main = home(login("maria.silva", "123456").putExtra(PREFIX + "segmento", 2)).get();
        page(main, "getStatusPushPJ", "pj");
        waitForLoaded(main, "javascript:pj(false , '12345678909' , '',[]);");
        page(main, "setStatusPushPJV3", true, "[\"0432100030000000077777\", \"0999900010000000000001\"]", "gravado");
        waitForLoaded(main, "javascript:gravado(true);");
        page(main, "getStatusPushPJ", "pj");
        waitForLoaded(main, "javascript:pj(true , '12345678909' , '',[\"0432100030000000077777\"]);");
        page(main, "setStatusPushPJ", false, "[\"0432100030000000077777\"]");
        page(main, "getStatusPushPJ", "pj");
        waitForLoaded(main, "javascript:pj(false , '12345678909' , '',[]);");
    }

    @Test
    public void noticesListShowsTheStoredPushesNewestFirst() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        Date older = new Date(System.currentTimeMillis() - 3 * day);
        Date newer = new Date(System.currentTimeMillis() - day);
        Executors.newSingleThreadExecutor().submit(() -> {
            for (Object[] push : new Object[][]{{"1", "Boleto", "Vence hoje", older}, {"2", "Pix", "Pix recebido", newer}}) {
                MainDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getNotificationDao().insert(new Notification(
                        (String) push[0], (String) push[1], (String) push[2], (String) push[0], (Date) push[3],
                        Notification.NotificationType.PUSH, false, null));
            }
        }).get();
        MainActivity main = home(login("joao.souza", "654321")).get();
        click(main.getWindow().getDecorView(), "Avisos");
        waitFor(() -> showing(main, "avisos-list-fragment"));
        ViewGroup list = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("avisos-list-fragment").getView();
        waitFor(() -> list.getChildCount() == 7);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        SimpleDateFormat format = new SimpleDateFormat("dd 'de' MMMM", new Locale("pt", "BR"));
        assertEquals(Arrays.asList("Avisos", format.format(newer), "Pix", "Pix recebido", format.format(older), "Boleto", "Vence hoje"), texts);
    }
}
