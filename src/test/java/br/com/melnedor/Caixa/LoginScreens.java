package br.com.melnedor.Caixa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import br.com.melnedor.Caixa.model.BO.BannerBO_;
import br.com.melnedor.Caixa.model.BO.CaixaBO_;
import br.com.melnedor.Caixa.model.BO.DigitalBO_;
import br.com.melnedor.Caixa.model.BO.FixFingerPrint_;
import br.com.melnedor.Caixa.model.BO.MenuBO_;
import br.com.melnedor.Caixa.model.BO.UserBO_;
import br.com.melnedor.Caixa.model.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the tests of the login screens share (message() serves the main screen's tests too). */
public final class LoginScreens {

    /**
     * The app's singleton beans would outlive a test's application: each test (@Before) starts
     * them anew, with the security permission granted, and drops them when it ends (@After).
     */
    static void freshApp(boolean begins) throws Exception {
        for (Class<?> bean : new Class<?>[]{CaixaBO_.class, UserBO_.class, BannerBO_.class, DigitalBO_.class, FixFingerPrint_.class, MenuBO_.class}) {
            ReflectionHelpers.setStaticField(bean, "instance_", null);
        }
        if (begins) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
    }

    static HomeActivity_ home() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    static UserBO_ userBO() {
        return UserBO_.getInstance_(RuntimeEnvironment.getApplication());
    }

    static CaixaBO_ caixaBO() {
        return CaixaBO_.getInstance_(RuntimeEnvironment.getApplication());
    }

    static User saveUser(String name, int segment, String token) {
        User user = new User();
        user.setName(name);
        user.setSegment(segment);
        user.setTokenRefresh(token);
        userBO().saveUser(user);
        return user;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog shown last. */
    public static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
