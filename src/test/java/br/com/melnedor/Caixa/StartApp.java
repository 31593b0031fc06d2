package br.com.melnedor.Caixa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import bankserver.BankServer;

import br.com.melnedor.Caixa.model.BO.CaixaBO_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (README, "Start the app"). System properties:
 * start.activity (a class name; the manifest's launcher when absent), start.extras
 * ("key=value,key:int=1,key:bool=true,key:enum=package.Type.CONSTANT"), start.seconds (looper time, default 6), start.png (where
 * the window picture goes, default target/start.png), start.server (true: the app's server is the
 * bank stand-in, started here), camera.image (what the camera sees). Browser plays the WebView's
 * browser part. Activities that the app starts in its own package are started in turn; one that
 * finishes hands its result back to the one below it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Browser.class, CameraStandIn.class, CameraStandIn.Surface.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        BankServer server = Boolean.getBoolean("start.server") ? BankServer.start() : null;
        if (server != null) {
            CaixaBO_.getInstance_(RuntimeEnvironment.getApplication()).setServer(server.getUrl() + "/sinbc");
            System.out.println("Bank stand-in: " + server.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        }
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else if (key.endsWith(":enum")) intent.putExtra(key.substring(0, key.length() - 5), enumValue(value));
            else intent.putExtra(key, value);
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));

        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(launch(intent));
        long steps = Long.parseLong(System.getProperty("start.seconds", "6")) * 10;
        for (long i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25); // the app's background work and servers take real time
            Activity current = stack.peek();
            WebView page = webView(current.getWindow().getDecorView());
            if (page != null) Browser.of(page).browse();
            Intent started = shadowOf(current).peekNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(current.getPackageName())) {
                shadowOf(current).getNextStartedActivity();
                stack.push(launch(started));
            } else if (current.isFinishing() && stack.size() > 1) {
                stack.pop();
                shadowOf(stack.peek()).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
            }
        }

        Activity shown = stack.peek();
        System.out.println("Activity: " + shown.getClass().getName());
        View window = shown.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("Texts:");
        printTexts(window, "  ");
        File png = new File(System.getProperty("start.png", "target/start.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
        if (server != null) server.stop();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** "package.Type.CONSTANT" (a nested type with '$') */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Enum<?> enumValue(String name) throws ClassNotFoundException {
        int dot = name.lastIndexOf('.');
        return Enum.valueOf((Class) Class.forName(name.substring(0, dot)), name.substring(dot + 1));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof WebView) {
            System.out.println(indent + "[page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
