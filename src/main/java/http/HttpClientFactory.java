package http;

import android.webkit.CookieManager;

import br.com.melnedor.Caixa.presentation.webview.WebViewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import client.HttpClient;
import interceptor.HeaderInterceptor;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Clients that keep their cookies in the WebView's CookieManager, so the session the login opens
 * is the one the pages see.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static HttpClient create(HeaderInterceptor headers, Object cache, WebViewConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .cookieJar(new WebViewCookieJar());
        if (headers != null) {
            builder.addInterceptor(headers);
        }
        return new HttpClient(builder.build());
    }

    static class WebViewCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String header = CookieManager.getInstance().getCookie(url.toString());
            if (header != null) {
                for (String part : header.split(";")) {
                    Cookie cookie = Cookie.parse(url, part.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        }
    }
}
