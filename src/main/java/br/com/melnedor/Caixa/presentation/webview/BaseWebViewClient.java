package br.com.melnedor.Caixa.presentation.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the main screen when a page it waits for has loaded, lets it intercept addresses (the
 * logout, the end of the session) and hands other schemes to other apps. A page asks to go back or
 * to close with js-bridge://voltar and js-bridge://fechar.
 */
public class BaseWebViewClient extends WebViewClient {

    public interface Listener {
        void onPageLoaded();

        void openExternalUrl(String url);

        boolean handleUrlLoading(String url, String pageTitle);

        void onWebBackRequested();

        void onWebCloseRequested();
    }

    private final Listener listener;
    private boolean monitoring;

    public BaseWebViewClient(Listener listener) {
        this.listener = listener;
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public void stopMonitoring() {
        monitoring = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (monitoring && !"about:blank".equals(url)) {
            monitoring = false;
            listener.onPageLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener.handleUrlLoading(url, view.getUrl())) {
            return true;
        }
        if (url.startsWith("js-bridge://voltar")) {
            listener.onWebBackRequested();
            return true;
        }
        if (url.startsWith("js-bridge://fechar")) {
            listener.onWebCloseRequested();
            return true;
        }
        if (!url.startsWith("http")) {
            listener.openExternalUrl(url);
            return true;
        }
        return false;
    }
}
