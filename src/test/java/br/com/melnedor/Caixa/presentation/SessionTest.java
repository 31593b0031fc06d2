package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.BO.LoginBO_;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Loading and errors of the home, the end of the session (broadcast, expiry), state kept across a recreation. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends OnTheStandIn {

    @Test
    public void homeErrorEndsWithItsMessage() throws Exception {
        Intent error = failedLogin(login("maria.silva", "123456").putExtra(PREFIX + "segmento", 3));
        assertEquals("HOME_NATIVA_ERROR", error.getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
        assertEquals("Não há contas neste segmento.", error.getStringExtra(MainActivity.EXTRA_MESSAGE));
    }

    @Test
    public void sessionEndsByBroadcastOrAfterTimeAway() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        assertEquals(View.GONE, main.findViewById(R.id.loadingContainer).getVisibility());
        MainActivity.sendSessionEndBroadcast(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.RESULT_SAIR, result(main));

        ActivityController<MainActivity> controller = home(login("joao.souza", "654321"));
        controller.pause().stop();
        ReflectionHelpers.setField(LoginBO_.getInstance(RuntimeEnvironment.getApplication()), "lastActivityTime", System.currentTimeMillis() - 9 * 60 * 1000);
        controller.restart();
        assertEquals(MainActivity.RESULT_ERROR, result(controller.get()));
        assertEquals("TIME_OUT", shadowOf(controller.get()).getResultIntent().getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
    }

    @Test
    public void recreatedScreenLogsInAgainAndRestoresItsPlace() throws Exception {
        ActivityController<MainActivity> controller = home(login("joao.souza", "654321"));
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_menu);
        waitFor(() -> showing(controller.get(), "menu-fragment"));
        click(controller.get().getWindow().getDecorView(), "Pix");
        controller.recreate();
        MainActivity main = controller.get();
        waitFor(() -> main.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        assertTrue(showing(main, "submenu-fragment"));
        assertFalse(showing(main, "home-fragment"));
        assertTrue(withText(main.getSupportFragmentManager().findFragmentByTag("submenu-fragment").requireView(), "Transferir com Pix") != null);
    }
}
