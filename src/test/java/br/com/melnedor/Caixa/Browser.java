package br.com.melnedor.Caixa;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

/**
 * The browser part of the WebView (RULINGS 6), which Robolectric leaves out: this shadow records
 * what the app sends the WebView (loadUrl with headers, postUrl with its data, reload, javascript:
 * URLs, which leave the page where it is), and browse() fetches that page from the stand-in server
 * as a browser would (cookies in CookieManager, redirects through shouldOverrideUrlLoading), runs
 * the page's call to HTMLOUT.processHTML with the body, and calls onPageFinished.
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
                if (scripts.get(scriptsRun++).contains("HTMLOUT.processHTML")) {
                    Object htmlOut = getJavascriptInterface("HTMLOUT");
                    htmlOut.getClass().getMethod("processHTML", String.class).invoke(htmlOut, body);
                }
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

    /** Runs the looper until the condition holds (the app's background calls answer on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /** The page the WebView shows. */
    public String page() {
        return page;
    }

    /** The body's HTML of the page the WebView shows. */
    public String body() {
        return body;
    }
}
