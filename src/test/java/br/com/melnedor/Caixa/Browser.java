package br.com.melnedor.Caixa;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

/**
 * The browser part of the WebView, which Robolectric leaves out: this shadow records
 * what the app sends the WebView (loadUrl with headers, postUrl with its data, reload, javascript:
 * URLs, which leave the page where it is), and browse() fetches that page from the stand-in server
 * as a browser would (cookies in CookieManager, redirects through shouldOverrideUrlLoading), runs
 * the page's call to HTMLOUT.processHTML with the body, and calls onPageFinished.
 * Its static helpers serve the tests of every package, whether this shadow is on or not: the
 * page's calls into the app's JavaScript objects (call), the page played by hand (playPage), the
 * page's file chooser (fileChooser) and the looper run until a condition holds (waitFor).
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {

    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*)</body>");

    /** The javascript: URLs the app ran in the page, in order. */
    public final List<String> scripts = new ArrayList<>();
    private String page;
    private String body = "";
    private byte[] post;
    private boolean pending;
    private int scriptsRun;

    public static Browser of(WebView view) {
        return Shadow.extract(view);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url.startsWith("javascript:")) {
            scripts.add(url);
            return;
        }
        super.loadUrl(url, headers);
        post = null;
        pending = true;
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        super.loadUrl(url, null);
        post = postData;
        pending = true;
    }

    @Implementation
    protected void reload() {
        super.reload();
        pending = true;
    }

    /** Runs the looper and loads what the app sends the WebView until it sends nothing new. */
    public void browse() throws Exception {
        WebView view = (WebView) realView;
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (scriptsRun < scripts.size()) {
                if (scripts.get(scriptsRun++).contains("HTMLOUT.processHTML")) call(view, "HTMLOUT", "processHTML", body);
            } else if (getLastEvaluatedJavascriptCallback() != null) {
                // the one expression the app evaluates: the page's address, as a JSON string
                ValueCallback<String> callback = getLastEvaluatedJavascriptCallback();
                String value = "document.URL".equals(getLastEvaluatedJavascript()) ? "\"" + page + "\"" : "null";
                evaluateJavascript(null, null);
                callback.onReceiveValue(value);
            } else if (pending) {
                pending = false;
                fetch(view, getLastLoadedUrl());
            } else {
                return;
            }
        }
    }

    private void fetch(WebView view, String url) throws Exception {
        if (!url.startsWith("http")) return;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (getLastAdditionalHttpHeaders() != null) getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        if (post != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(post);
        }
        int status = c.getResponseCode();
        c.getHeaderFields().forEach((k, v) -> {
            if ("Set-Cookie".equalsIgnoreCase(k)) v.forEach(set -> CookieManager.getInstance().setCookie(url, set));
        });
        if (status / 100 == 3) {
            String location = new URL(new URL(url), c.getHeaderField("Location")).toString();
            if (!getWebViewClient().shouldOverrideUrlLoading(view, location)) loadUrl(location, null);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            if (in != null) in.transferTo(out);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        Matcher m = BODY.matcher(text);
        body = String.valueOf(c.getContentType()).startsWith("text/html") ? (m.find() ? m.group(1) : text) : "<pre>" + text + "</pre>";
        page = url;
        getWebViewClient().onPageFinished(view, url);
    }

    /** The page the WebView shows. */
    public String page() {
        return page;
    }

    /**
     * Calls the method of the page's JavaScript object iface as the page's script would:
     * the method is picked by name and argument count (so boolean and int arguments work), then
     * the main looper runs what the call posted.
     */
    public static void call(WebView view, String iface, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(iface);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(iface + " has no " + method + " of " + args.length + " arguments");
    }

    /** Plays the browser by hand: fetches the page the WebView was sent to with its cookies, then finishes it; gives the page. */
    public static String playPage(WebView view) throws Exception {
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) connection.setRequestProperty("Cookie", cookies);
        String text;
        try (InputStream in = connection.getInputStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, url);
        ShadowLooper.idleMainLooper();
        return text;
    }

    /** What the page's file input asks the app for (onShowFileChooser); createIntent gives intent. */
    public static WebChromeClient.FileChooserParams fileChooser(Intent intent, boolean capture, String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return intent; }
        };
    }

    /** Runs the main looper until the condition holds (the app's background calls answer on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
