package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import br.com.melnedor.Caixa.domain.BO.LoginBO;
import br.com.melnedor.Caixa.domain.BO.UserRepositoryFactory;
import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.SplashScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login's failures and their results; no login, no session: the splash. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends OnTheStandIn {

    @Test
    public void eachFailureReturnsItsAction() throws Exception {
        Intent wrong = failedLogin("maria.silva", "000000");
        assertEquals("NONE", wrong.getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
        assertEquals("Usuário ou senha inválidos. [LOGIN_REQUEST INVALID_USER_CREDENCIAL_ERROR]",
                wrong.getStringExtra(MainActivity.EXTRA_MESSAGE));

        Intent locked = failedLogin("ana.bloqueada", "111111");
        assertEquals("Senha de acesso bloqueada. [LOGIN_REQUEST LOCKED_USER_ERROR]", locked.getStringExtra(MainActivity.EXTRA_MESSAGE));

        Intent biometry = login("maria.silva", "000000").putExtra(PREFIX + "loginType", LoginBO.LoginMode.BIOMETRIA);
        assertEquals("Não foi possível entrar com a biometria. [BIOMETRIA_ADESAO INVALID_USER_CREDENCIAL_ERROR]",
                failedLogin(biometry).getStringExtra(MainActivity.EXTRA_MESSAGE));
        assertEquals("Não foi possível entrar com a biometria. [BIOMETRIA_LOGIN INVALID_REFRESH_TOKEN]",
                failedLogin(biometry.putExtra(PREFIX + "refreshToken", "expirado")).getStringExtra(MainActivity.EXTRA_MESSAGE));

        Intent down = failedLogin("carlos.fora", "222222");
        assertEquals("INFRASTRUCTURE_LOGIN_ERROR", down.getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
        assertEquals("503", down.getStringExtra(MainActivity.EXTRA_CODE));

        server.data.getAsJsonObject("main").addProperty("versaoMinima", "9.0");
        try {
            Intent old = failedLogin("maria.silva", "123456");
            assertEquals("INVALID_APP_VERSION", old.getStringExtra(MainActivity.EXTRA_ERROR_LOGIN_ACTION));
            assertEquals("br.com.melnedor.Caixa", old.getStringExtra(MainActivity.EXTRA_APP_ID_STORE_REDIRECT));
        } finally {
            server.data.getAsJsonObject("main").addProperty("versaoMinima", "3.0.0");
        }
    }

    @Test
    public void biometricEnrolmentKeepsTheTokenEncryptedAndItLogsInAgain() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        Intent enrol = known(login("maria.silva", "123456").putExtra(PREFIX + "loginType", LoginBO.LoginMode.BIOMETRIA));
        home(enrol);
        User user = UserRepositoryFactory.create(RuntimeEnvironment.getApplication()).findUser("maria.silva");
        assertNotNull(user.getToken());
        assertNotNull(user.getIv());

        String token = server.data.getAsJsonObject("main").getAsJsonObject("users").getAsJsonObject("maria.silva").get("refreshToken").getAsString();
        reset(server);
        home(known(login("maria.silva", "").putExtra(PREFIX + "loginType", LoginBO.LoginMode.BIOMETRIA).putExtra(PREFIX + "refreshToken", token)));
    }

    @Test
    public void aLinkWithoutLoginGoesToTheSplashWithItsOrigin() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://internetbanking.bank.example/sinbc/nb/home#!/pix"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = start(link).get();
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals("ORIGEM_URL-sdkljflsdn", splash.getStringExtra("origem-lsjkhdfjklsh"));
        assertEquals(true, main.isFinishing());
    }
}
