package br.com.melnedor.Caixa;

import static br.com.melnedor.Caixa.LoginScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import br.com.melnedor.Caixa.model.bean.User;

import keystore.AndroidKeyStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    private ShadowFingerprintManager reader;

    @Before
    public void setUp() throws Exception {
        freshApp(true);
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @After
    public void tearDown() throws Exception {
        freshApp(false);
    }

    @Test
    public void fingerprintOfASavedUserStartsAccountWithBiometry() {
        saveUser("ana", 2, "T");
        HomeActivity_ home = home();
        assertTrue(home.switchAtivarTouch.isChecked());
        assertTrue(home.accessBtn.isEnabled());
        assertEquals(home.getString(R.string.biometria_toque_para_acessar), home.accessBtn.getText().toString());

        reader.authenticationSucceeds();
        IntentForResult account = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AccountActivity_.class.getName(), account.intent.getComponent().getClassName());
        assertEquals("ana", account.intent.getStringExtra("userName"));
        assertEquals(2, account.intent.getIntExtra("segment", 0));
        assertTrue(account.intent.getBooleanExtra("isBiometria", false));
        assertTrue(account.intent.getBooleanExtra("lembrarUsuario", false));
        assertNotNull(userBO().getUsers().get(0).getDigitalKey());
    }

    @Test
    public void failedReadingsCountAttemptsAndTheLimitClearsTheToken() {
        User ana = saveUser("ana", 1, "T");
        ana.setDigitalTentativas(3);
        userBO().saveUser(ana);
        HomeActivity_ home = home();

        reader.authenticationFails();
        assertEquals(home.getString(R.string.mn008, 1), ShadowToast.getTextOfLatestToast());
        assertEquals("T", userBO().getUsers().get(0).getTokenRefresh());
        reader.authenticationFails();
        assertEquals(home.getString(R.string.mn010), ShadowToast.getTextOfLatestToast());
        assertNull(userBO().getUsers().get(0).getTokenRefresh());
        assertEquals(View.VISIBLE, home.areaSenha.getVisibility());

        // a user already at the limit is not read at all
        ana = saveUser("ana", 1, "T");
        ana.setDigitalTentativas(5);
        userBO().saveUser(ana);
        home = home();
        assertEquals(home.getString(R.string.mn010), ShadowToast.getTextOfLatestToast());
        assertNull(userBO().getUsers().get(0).getTokenRefresh());
    }

    @Test
    public void touchSwitchAsksToRememberAndTurningItOffClearsTheToken() {
        HomeActivity_ home = home();
        home.areaDigital.performClick();
        assertEquals(home.getString(R.string.aviso_touch_sem_lembrar_usuario), message());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.switchAtivarTouch.isChecked());
        home.areaDigital.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.switchLembrar.isChecked());
        assertTrue(home.switchAtivarTouch.isChecked());

        saveUser("ana", 1, "T");
        home = home();
        home.areaDigital.performClick();
        assertEquals(home.getString(R.string.aviso_touch_desativado), message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertNull(userBO().getUsers().get(0).getTokenRefresh());
        assertEquals(View.VISIBLE, home.areaSenha.getVisibility());

        // a tap on the switch itself turns it on once
        home.switchAtivarTouch.performClick();
        assertTrue(home.switchAtivarTouch.isChecked());
        assertEquals(home.getString(R.string.aviso_touch_ativado), message());
    }
}
