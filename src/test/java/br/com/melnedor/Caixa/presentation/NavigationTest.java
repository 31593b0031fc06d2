package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import br.com.melnedor.Caixa.Browser;
import br.com.melnedor.Caixa.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: the home, the router, the bottom navigation, the toolbar, back and the chat button. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends OnTheStandIn {

    @Test
    public void bottomNavigationToolbarAndBack() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        View root = main.getWindow().getDecorView();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        WebView web = main.findViewById(R.id.webview);
        assertEquals(View.GONE, main.findViewById(R.id.exitButton).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cfbFaleComCaixa).getVisibility());

        navigation.setSelectedItemId(R.id.page_menu);
        waitFor(() -> showing(main, "menu-fragment"));
        assertEquals("Menu", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.exitButton).getVisibility());

        click(root, "Pix");
        assertTrue(showing(main, "submenu-fragment"));
        click(root, "Transferir com Pix");
        assertEquals(server.getUrl() + "/sinbc/nb/home#!/sinbc-pix/nb/transferir", loaded(main));
        assertTrue(Browser.playPage(web).contains("João Souza"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, navigation.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigatorButton).getVisibility());

        main.findViewById(R.id.navigatorButton).performClick();
        waitFor(() -> showing(main, "home-fragment"));
        assertEquals(View.GONE, web.getVisibility());

        navigation.setSelectedItemId(R.id.page_extrato);
        assertEquals(server.getUrl() + "/SIIBC/internamobile#!/extrato.processa", loaded(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingContainer).getVisibility());
        Browser.playPage(web);
        assertEquals(View.GONE, main.findViewById(R.id.loadingContainer).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        main.onBackPressed();
        waitFor(() -> showing(main, "home-fragment"));

        navigation.setSelectedItemId(R.id.page_pix);
        waitFor(() -> showing(main, "submenu-fragment"));
        assertTrue(withText(root, "Minhas chaves") != null);
    }

    @Test
    public void chatButtonOpensTheWebChat() throws Exception {
        MainActivity main = home(login("maria.silva", "123456")).get();
        View chat = main.findViewById(R.id.cfbFaleComCaixa);
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btnMensagemCaixa).performClick();
        waitForLoaded(main, server.getUrl() + "/sinbc/nb/home#!/sinbc-servicos/nb/webchat/abrirConversa");
    }
}
