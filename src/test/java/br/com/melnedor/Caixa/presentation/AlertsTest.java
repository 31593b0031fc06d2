package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import br.com.melnedor.Caixa.NSGDAccountActivity_;
import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeCampoFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeConveniadosFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The accounts sheet, the alerts in turn with their answers, the intercept banner and the login's notice. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends OnTheStandIn {

    /** The screen the main screen started for a result, answered as the user answers it there. */
    private static ShadowActivity.IntentForResult answer(MainActivity main, String label) throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity alert = Robolectric.buildActivity(screen, started.intent).setup().get();
        click(alert.getWindow().getDecorView(), label);
        assertTrue(alert.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(alert).getResultCode(), null);
        return started;
    }

    @Test
    public void alertsComeInTurnThenBannerAndNotice() throws Exception {
        MainActivity main = home(login("maria.silva", "123456").putExtra(PREFIX + "segmento", 2)).get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home-fragment") instanceof HomeCampoFragment);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult nsgd = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3002, nsgd.requestCode);
        assertEquals(1, ((ArrayList<?>) nsgd.intent.getSerializableExtra("EXTRA_LIST_ACCOUNT")).size());
        Activity accounts = Robolectric.buildActivity(NSGDAccountActivity_.class, nsgd.intent).setup().get();
        accounts.findViewById(R.id.btn_continue).performClick();
        assertTrue(accounts.isFinishing());
        shadowOf(main).receiveResult(nsgd.intent, Activity.RESULT_OK, null);

        assertEquals(3003, answer(main, "Entendi").requestCode);
        assertEquals(3004, answer(main, "Atualizar").requestCode);
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc-servicos/nb/atualizacaoCadastral/inicializacao", loaded(main));

        View banner = main.findViewById(R.id.bannerViewIntercept);
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.findViewById(R.id.imageBannerIntercept).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc-servicos/nb/cartao/oferta", loaded(main));

        Dialog notice = ShadowDialog.getLatestDialog();
        View sheet = notice.getWindow().getDecorView();
        assertTrue(withText(sheet, "Novo Pix agendado") != null);
        click(sheet, "Ver agora");
        assertTrue(!notice.isShowing());
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc-pix/nb/agendamento", loaded(main));
    }

    @Test
    public void registrationAlertCanceledOpensNothing() throws Exception {
        MainActivity main = home(login("maria.silva", "123456")).get();
        answer(main, "Entendi");
        answer(main, "Depois");
        assertEquals("about:blank", loaded(main));
    }

    private static void pick(MainActivity main, int item) {
        click(main.getWindow().getDecorView(), "Trocar conta");
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(item), item, item);
    }

    @Test
    public void accountsSheetSwitchesAccountAndPersona() throws Exception {
        MainActivity main = home(login("maria.silva", "123456")).get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home-fragment") instanceof HomeConveniadosFragment);

        pick(main, 1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home-fragment") instanceof HomeFragment);
        assertTrue(withText(main.getWindow().getDecorView(), "1234 013 00011111\nMaria Silva") != null);

        pick(main, 4);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home-fragment") instanceof HomeCampoFragment);
        assertTrue(withText(main.getWindow().getDecorView(), "4321 003 00077777\nSilva Doces ME") != null);

        pick(main, 1);
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc-gerenciamento/nb/contas/inicio", loaded(main));
    }
}
