package br.com.melnedor.Caixa;

import static br.com.melnedor.Caixa.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        freshApp(true);
    }

    @After
    public void tearDown() throws Exception {
        freshApp(false);
    }

    @Test
    public void accessStartsAccountWithTheFormAndHandlesItsResults() {
        HomeActivity_ home = home();
        home.pessoaJuridicaChk.setChecked(true);
        home.userTxt.setText("joao");
        home.passwordTxt.setText("12 34 56");
        home.textLembrar.performClick();
        home.accessBtn.performClick();

        IntentForResult account = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, account.requestCode);
        assertEquals(AccountActivity_.class.getName(), account.intent.getComponent().getClassName());
        assertEquals("joao", account.intent.getStringExtra("userName"));
        assertEquals("123456", account.intent.getStringExtra("password"));
        assertEquals(2, account.intent.getIntExtra("segment", 0));
        assertTrue(account.intent.getBooleanExtra("lembrarUsuario", false));
        assertFalse(account.intent.getBooleanExtra("isBiometria", true));
        assertEquals("", home.passwordTxt.getText().toString());

        shadowOf(home).receiveResult(account.intent, 1001, new Intent().putExtra("extra_message", "Senha inválida."));
        assertEquals("Senha inválida.", message());

        shadowOf(home).receiveResult(account.intent, 1001, new Intent().putExtra("extra_message", "Faça seu cadastro.")
                .putExtra("EXTRA_ERROR_LOGIN_ACTION", "USER_REGISTRATION"));
        click(DialogInterface.BUTTON_POSITIVE);
        IntentForResult signUp = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1357, signUp.requestCode);
        assertEquals(caixaBO().getAdesao(), signUp.intent.getStringExtra("url"));

        // the logged-in area remembered the user; logging out redraws it
        userBO().setUsuarioSelecionado(saveUser("joao", 2, null));
        shadowOf(home).receiveResult(account.intent, 1002, null);
        assertEquals("joao", home.textUsuario.getText().toString());
        assertEquals(View.VISIBLE, home.areaLogado.getVisibility());
    }

    @Test
    public void accessButtonFollowsTheFormRules() {
        HomeActivity_ home = home();
        home.userTxt.setText("joao");
        home.passwordTxt.setText("12345");
        assertFalse(home.accessBtn.isEnabled());
        home.passwordTxt.setText("123456");
        assertTrue(home.accessBtn.isEnabled());
        assertEquals(View.GONE, home.passwordBtn.getVisibility());
        home.userTxt.setText("");
        assertFalse(home.accessBtn.isEnabled());

        saveUser("ana", 1, null);
        home = home();
        assertEquals(View.GONE, home.radioGroupSegmento.getVisibility());
        home.passwordTxt.setText("123456");
        assertTrue(home.accessBtn.isEnabled());
    }

    @Test
    public void savedUsersArePickedDeletedAndAdded() {
        saveUser("ana", 1, null);
        saveUser("bia", 2, null);
        HomeActivity_ home = home();
        assertEquals("ana", home.textUsuario.getText().toString());

        home.firstAccessBtn.performClick();
        ListView list = (ListView) dialog().findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.userName).performClick();
        assertEquals("bia", home.textUsuario.getText().toString());
        assertEquals(home.getString(R.string.pessoa_juridica), home.textSegmento.getText().toString());

        home.firstAccessBtn.performClick();
        list = (ListView) dialog().findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteUserBtn).performClick();
        assertEquals(1, userBO().getUsers().size());
        assertEquals("bia", home.textUsuario.getText().toString());

        dialog().findViewById(R.id.addUserBtn).performClick();
        assertEquals(View.VISIBLE, home.areaDeslogado.getVisibility());
        assertEquals(View.VISIBLE, home.radioGroupSegmento.getVisibility());
    }

    @Test
    public void turningRememberOffAsksThenDeletesTheUser() {
        saveUser("ana", 1, null);
        HomeActivity_ home = home();

        home.findViewById(R.id.textLembrarLogado).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.switchLembrarLogado.isChecked());
        assertEquals(1, userBO().getUsers().size());

        home.findViewById(R.id.textLembrarLogado).performClick();
        assertEquals(home.getString(R.string.confirm_delete_user), message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertNull(userBO().getUsers());
        assertEquals(View.VISIBLE, home.areaDeslogado.getVisibility());
    }

    @Test
    public void securityPermissionsAreAskedThenNotificationAccessOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity_ home = home();
        assertEquals(home.getString(R.string.permissoes_seguranca), message());
        click(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1235, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(1235, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1236, settings.requestCode);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.intent.getAction());

        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.permissao_notificacao), message());
        click(DialogInterface.BUTTON_POSITIVE);
        settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1236, settings.requestCode);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void accessWithoutPermissionsAsksThenGoesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity_ home = home();
        home.userTxt.setText("joao");
        home.passwordTxt.setText("123456");
        home.accessBtn.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1234, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(1234, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult account = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("123456", account.intent.getStringExtra("password"));
    }

    @Test
    public void drawerLinkOpensItsPage() {
        HomeActivity_ home = home();
        View row = home.recyclerView.getChildAt(1);
        float x = row.getX() + 1, y = row.getY() + 1;
        long now = SystemClock.uptimeMillis();
        home.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(UrlActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals(home.getResources().getStringArray(R.array.home_urls)[1], page.getStringExtra("url"));
    }
}
