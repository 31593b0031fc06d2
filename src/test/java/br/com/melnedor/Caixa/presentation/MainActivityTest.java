package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends OnTheStandIn {

    @Test
    public void loginOpensFirstAccessThenTheHome() throws Exception {
        MainActivity main = start(login("maria.silva", "123456")).get();
        waitFor(() -> showing(main, "first-access-fragment"));
        View root = main.getWindow().getDecorView();
        assertEquals(View.GONE, main.findViewById(br.com.melnedor.Caixa.R.id.bottom_navigation).getVisibility());

        click(root, "Continuar");
        waitFor(() -> showing(main, "home-fragment"));
        assertTrue(withText(root, "Olá, maria.silva") != null);
        assertTrue(withText(root, "1234 001 00056789\nMaria Silva") != null);
    }
}
