package br.com.melnedor.Caixa.presentation.webview;

/** Settings the app's own requests share with its pages. */
public final class WebViewConfig {

    private static final WebViewConfig SETTINGS = new WebViewConfig(30);

    private final int timeoutSeconds;

    private WebViewConfig(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public static WebViewConfig getSettings() {
        return SETTINGS;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
