package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bankserver.BankServer;
import br.com.melnedor.Caixa.Browser;
import br.com.melnedor.Caixa.domain.BO.UserRepositoryFactory;
import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test support of the main screen: the stand-in server as the app's server, MainActivity as the login starts it. */
final class MainScreen {

    static final String PREFIX = "br.com.melnedor.Caixa.";

    private MainScreen() {
    }

    /** Fresh process state (the singletons keep the previous test's context) and the server setting. */
    static void reset(BankServer server) throws Exception {
        for (String[] field : new String[][]{{"br.com.melnedor.Caixa.domain.BO.LoginBO_", "instance_"},
                {"br.com.melnedor.Caixa.model.BO.CaixaBO_", "instance_"}, {"br.com.melnedor.Caixa.domain.BO.UrlConfigBO_", "instance_"},
                {"br.com.melnedor.Caixa.domain.BO.SessionBO", "instance"}}) {
            ReflectionHelpers.setStaticField(Class.forName(field[0]), field[1], null);
        }
        notification.HomeNotification.Companion.take();
        Application app = RuntimeEnvironment.getApplication();
        new CaixaPreferences_(app).edit().server().put(server.getUrl() + "/sinbc").apply();
    }

    static Intent login(String user, String password) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(PREFIX + "userName", user).putExtra(PREFIX + "password", password)
                .putExtra(PREFIX + "segmento", 1)
                .putExtra(PREFIX + "loginType", br.com.melnedor.Caixa.domain.BO.LoginBO.LoginMode.SENHA);
    }

    static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The login of a user who has been here before (no first access). */
    static Intent known(Intent intent) {
        User user = new User();
        user.setName(intent.getStringExtra(PREFIX + "userName"));
        user.setSegment(intent.getIntExtra(PREFIX + "segmento", 1));
        user.setFirstAccess(false);
        UserRepositoryFactory.create(RuntimeEnvironment.getApplication()).saveUser(user);
        return intent;
    }

    /** MainActivity logged in as a known user, once its home shows. */
    static ActivityController<MainActivity> home(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = start(known(intent));
        waitFor(() -> showing(controller.get(), "home-fragment"));
        return controller;
    }

    /** Waits until the activity finishes, and gives its result code. */
    static int result(MainActivity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        return shadowOf(activity).getResultCode();
    }

    /** The login's result, once it fails. */
    static Intent failedLogin(Intent login) throws InterruptedException {
        MainActivity main = start(login).get();
        assertEquals(MainActivity.RESULT_ERROR, result(main));
        return shadowOf(main).getResultIntent();
    }

    static Intent failedLogin(String user, String password) throws InterruptedException {
        return failedLogin(login(user, password));
    }

    static String loaded(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(br.com.melnedor.Caixa.R.id.webview)).getLastLoadedUrl();
    }

    /** Runs the main looper until the WebView was last sent to url (a page, or a script that answers the page). */
    static void waitForLoaded(MainActivity activity, String url) throws InterruptedException {
        waitFor(() -> url.equals(loaded(activity)));
    }

    /** Calls the page's object "Android" as the page's script would. */
    static void page(MainActivity activity, String method, Object... args) throws Exception {
        Browser.call(activity.findViewById(br.com.melnedor.Caixa.R.id.webview), "Android", method, args);
    }

    static boolean showing(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /** The first view with this text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View view = withText(root, text);
        assertTrue("no " + text, view != null);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
