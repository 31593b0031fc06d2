package br.com.melnedor.Caixa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.melnedor.Caixa.beans.SettingsItem;
import br.com.melnedor.Caixa.bo.AutoAmbienteBO;
import br.com.melnedor.Caixa.bo.CaixaBO;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewUrlActivityTest {

    /** bo.CaixaBO is a process-wide singleton: each test starts it anew over its own application. */
    @Before
    public void newCaixaBO() throws Exception {
        resetCaixaBO();
    }

    @After
    public void production() {
        CaixaBO.IS_PRODUCAO = true;
    }

    static void resetCaixaBO() {
        ReflectionHelpers.setStaticField(CaixaBO.class, "instance", null);
    }

    @Test
    public void listsSelectsAddsAndRemovesServers() {
        NewUrlActivity activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lista_url_settings);
        CaixaBO bo = CaixaBO.getInstance(activity);
        assertEquals(7, list.getCount());
        assertEquals(5, indexOfSelected(bo.getServers()));

        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("O item Novissimo foi selecionado e salvo.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, indexOfSelected(bo.getServers()));

        add(activity, "Local", "127.0.0.1:8080", true, false, true);
        assertEquals(8, list.getCount());
        SettingsItem added = bo.getServers().get(7);
        assertEquals("https://127.0.0.1:8080/sinbc", added.getTarget());
        assertEquals("Novissimo", text(list, 7, R.id.layout_custom_txt_novissimo));

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("O item 8018 foi removido.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, list.getCount());
        assertEquals("8019", bo.getServers().get(0).getTitle());
    }

    @Test
    public void optionsMenuRemovesEnrolmentScansAndTogglesDebug() {
        CaixaBO bo = CaixaBO.getInstance(RuntimeEnvironment.getApplication());
        bo.setHasAdesao(true);
        bo.setUserParam1("12345678900");
        NewUrlActivity activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Remover adesão QR Code", menu.getItem(0).getTitle());
        assertEquals("Habilitar debug", menu.getItem(2).getTitle());
        assertEquals("Versão: 3.4.16", menu.getItem(3).getTitle());

        shadowOf(activity).clickMenuItem(0);
        assertFalse(bo.hasAdesao());
        assertEquals("", bo.getUserParam1());
        assertEquals("Adesão QR Code Removido.12345678900|||", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(activity).clickMenuItem(1);
        assertEquals("Esse aparelho não possui autofoco.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(activity).clickMenuItem(1);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        assertEquals(activity.getPackageName(), scan.getPackage());
        assertEquals("ITF", scan.getStringExtra("SCAN_FORMATS"));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "23790000").putExtra("SCAN_RESULT_FORMAT", "ITF"));
        assertEquals("Leitura feita com sucesso!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        shadowOf(activity).clickMenuItem(2);
        assertEquals("Debug habilitado!", ShadowToast.getTextOfLatestToast());
        assertTrue(bo.isDebugEnabled());
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Desabilitar debug", menu.getItem(2).getTitle());
    }

    @Test
    public void refusesEmptyAndDuplicateEntriesAndTheLastServer() {
        NewUrlActivity activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lista_url_settings);
        add(activity, "", "127.0.0.1:8080", false, false, false);
        assertEquals("Preencha os campos corretamente antes de salvar.", ShadowToast.getTextOfLatestToast());
        add(activity, "novissimo", "127.0.0.1:8080", false, false, false);
        assertEquals("Esse título já existe.", ShadowToast.getTextOfLatestToast());
        add(activity, "Outro", "http://10.192.225.231/sinbc", false, false, false);
        assertEquals("Esse endereço já existe.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, list.getCount());

        CaixaBO bo = CaixaBO.getInstance(activity);
        ArrayList<SettingsItem> one = new ArrayList<>(bo.getServers().subList(0, 1));
        bo.setServers(one);
        activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        list = activity.findViewById(R.id.lista_url_settings);
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals("A lista não pode ficar vazia.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bo.getServers().size());
    }

    @Test
    public void removingTheSelectedServerSelectsAnother() {
        CaixaBO.IS_PRODUCAO = false;
        NewUrlActivity activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lista_url_settings);
        CaixaBO bo = CaixaBO.getInstance(activity);
        assertEquals("Producao", bo.getServer().getTitle());
        row(list, 5).findViewById(R.id.btn_delete).performClick();
        assertEquals("8018", bo.getServer().getTitle());
        assertEquals(0, indexOfSelected(bo.getServers()));
    }

    @Test
    public void buildsTargetsFromTheToggles() {
        CaixaBO.IS_PRODUCAO = false;
        NewUrlActivity activity = Robolectric.buildActivity(NewUrlActivity.class).setup().get();
        CaixaBO bo = CaixaBO.getInstance(activity);
        add(activity, "Atual", "127.0.0.1:8081", false, false, false);
        add(activity, "Auto", "127.0.0.1:8082", true, true, false);
        List<SettingsItem> servers = bo.getServers();
        assertEquals("http://127.0.0.1:8081/SIIBC/siwinCtrl", servers.get(7).getTarget());
        assertEquals("http://127.0.0.1:8082/", servers.get(8).getTarget());
        assertEquals("AUTOMATICO", text(activity.findViewById(R.id.lista_url_settings), 8, R.id.layout_custom_txt_novissimo));

        // a dynamic server's target is finished by the page its base lands on
        bo.setServer(servers.get(8));
        WebView page = new WebView(activity);
        List<SettingsItem> exchanged = new ArrayList<>();
        AutoAmbienteBO ambiente = new AutoAmbienteBO(activity, page, exchanged::add);
        ambiente.iniciar();
        assertEquals("http://127.0.0.1:8082/", shadowOf(page).getLastLoadedUrl());
        ambiente.definirAmbiente("http://127.0.0.1:8082/sinbc/nb/login");
        assertEquals("http://127.0.0.1:8082/sinbc", exchanged.get(0).getTarget());
        assertTrue(exchanged.get(0).getNovissimo());

        // a base stored without its final "/" gets it before the landing page's part
        SettingsItem bare = new SettingsItem("Sem barra", "http://127.0.0.1:8083", false);
        bare.setAmbienteDinamico(true);
        servers.add(bare);
        bo.setServers(new ArrayList<>(servers));
        bo.setServer(bare);
        ambiente.iniciar();
        ambiente.definirAmbiente("http://127.0.0.1:8083/SIIBC/siwinCtrl");
        assertEquals("http://127.0.0.1:8083/SIIBC/siwinCtrl", exchanged.get(1).getTarget());
    }

    /** The add button's prompt, filled in and confirmed. */
    private static void add(NewUrlActivity activity, String name, String address, boolean novissimo, boolean dinamico, boolean https) {
        activity.findViewById(R.id.btn_add_url_settings).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.url_txt_nome)).setText(name);
        ((EditText) prompt.findViewById(R.id.url_txt_url)).setText(address);
        ((ToggleButton) prompt.findViewById(R.id.url_toggle_novissimo)).setChecked(novissimo);
        ((ToggleButton) prompt.findViewById(R.id.toggleAmbienteDinamico)).setChecked(dinamico);
        ((ToggleButton) prompt.findViewById(R.id.url_toggle_http)).setChecked(https);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that the list shows for a position, as it binds it when it comes into view. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static int indexOfSelected(List<SettingsItem> servers) {
        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).isSelected()) return i;
        }
        return -1;
    }
}
