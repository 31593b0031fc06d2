/*
 * Shows a web page in a WebView with a toolbar and a loading indicator, and closes with a result
 * when navigation reaches configured URLs or when page script calls the JavaScript bridge.
 * onCreate loads the app config and reads the url and title extras. It then inflates the layout,
 * whose initViews sets up the toolbar and the WebView and starts the load. WebClient toggles the
 * loader for each page and checks every loaded or requested URL against the close filters, while
 * JsBridge lets page script finish the screen with or without a CPF. All of these share the
 * binding, which is set to null once the WebView is released.
 */
package br.com.melnedor.Caixa.presentation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import br.com.melnedor.Caixa.HomeActivity;
import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.domain.BO.AppConfig;
import br.com.melnedor.Caixa.domain.BO.AppConfigBO;
import br.com.melnedor.Caixa.util.MapSerializer;

import databinding.ActivityUrlBinding;
import dialogs.MessageDialogBuilder;
import navigation.Screen;

import java.util.ArrayList;

public class UrlActivity extends BaseWebViewActivity {

    private static final String TAG = UrlActivity.class.getSimpleName();

    /**
     * Result code sent to the caller when a URL matches a close filter; its value differs from
     * RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the cases apart.
     */
    public static final int RESULT_CLOSE = 1235;

    private static final String URL_EXTRA = "url";
    private static final String TITULO_EXTRA = "titulo";
    private static final String ERROR_IDENTIFICATION = "Erro: ";

    AppConfig config;
    /**
     * Substring filters from AppConfig.getCloseUrlFilters(), assigned in initViews; any loaded or
     * requested URL that contains one of them closes the screen with RESULT_CLOSE.
     */
    String[] urlFilters;
    String url;
    String title;
    /**
     * Extra key under which abrirLoginCPF returns the CPF in the result Intent.
     */
    private final String cpfKey = "CPF";
    private ActivityUrlBinding binding;

    /**
     * Installed in setupWebView before the first loadUrl, so these callbacks apply from the first
     * page on.
     */
    public class WebClient extends WebViewClient {

        /**
         * Chamado quando o webview inicia o carregamento de uma página
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setLoadingOnUiThread(true);
        }

        /**
         * Chamado quando o webview finaliza de carregar uma página
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setLoadingOnUiThread(false);

            // Para cada url no filter, se a página fechada contiver esse texto
            // seta resposta e fecha a página
            for (int i = 0; i < urlFilters.length; i++) {
                String filter = urlFilters[i];
                // Plain substring test anywhere in the URL, query string included: a filter "fim"
                // matches a URL ending in "/fim?x=1". The break keeps the close from being posted
                // twice when several filters match.
                if (url.contains(filter)) {
                    closeOnUiThread();
                    break;
                }
            }
        }

        /**
         * Chamado quando o webview encontrar um erro ao carregar um recurso da página.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Chamado quando o servidor responde com um erro HTTP.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Chamado quando ocorre um erro de SSL; a conexão não é autorizada.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        /**
         * Chamado quando ocorrem redirecionamentos demais; nenhuma das mensagens é enviada.
         */
        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        }

        /**
         * Encaminha a interceptação da solicitação para a versão que recebe a url como texto
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passes the URL as text to the string overload, which this class does not override,
            // so the base WebViewClient handling applies.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        /**
         * Método para sobreescrever o carregamento de uma nova página.
         * Retornando `true`, a url atual não será carregada pelo webview.
         * Neste caso, se contiver uma das palavra-chave (das urlFilter),
         * fecha a página e atualiza o valor da resposta.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
            // Phone links open the dialer with the number filled in, since ACTION_DIAL does not
            // place the call, and the WebView never loads them. For example, "tel:0800" opens the
            // dialer.
            if (newUrl.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(newUrl));
                startActivity(intent);
                return true;
            }

            for (String filter : urlFilters) {
                if (newUrl.contains(filter)) {
                    closeOnUiThread();
                    return true;
                }
            }

            if (newUrl.contains("js-bridge://cadastro")) {
                // Finishes without setting a result here, so the caller gets the last result set,
                // or RESULT_CANCELED if none was set.
                runOnUiThread(UrlActivity.this::finish);
                return true;
            }
            // Returning false lets the WebView load the URL itself.
            return false;
        }

    }

    private class JsBridge {

        @JavascriptInterface
        public void abrirLoginCPF(String cpf) {
            // A non-empty CPF gives RESULT_OK with the value under "CPF", while null or "" gives
            // RESULT_CANCELED; both paths then finish.
            if (cpf != null && !cpf.isEmpty()) {
                Intent data = new Intent();
                data.putExtra(cpfKey, cpf);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }

            finish();
        }

        @JavascriptInterface
        public void abrirLogin() {
            // Ends the screen as cancelled, with no data.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Steps back through the WebView's history first; back closes the screen only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean isCurrentScreen() {
        String screenName = MapSerializer.resolveScreenName(this, getLoginClassNames());

        // True only when the resolved name equals URL_VIEW. HomeActivity is the only class name
        // passed to the resolver.
        return Screen.URL_VIEW.getValue().equals(screenName);
    }

    private ArrayList<String> getLoginClassNames() {
        ArrayList<String> list = new ArrayList<>();
        list.add(HomeActivity.class.getName());
        return list;
    }

    @Override
    protected WebView getWebView() {
        return this.binding.webView;
    }

    /**
     * Closes without setting a result, so the caller sees RESULT_CANCELED unless a result was set
     * earlier.
     */
    @Override
    protected void onCloseRequested() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: setupLayout runs initViews, which reads config for the filters, title for
        // the toolbar and url for loadUrl, so initConfig and readIntentExtras must run first.
        super.onCreate(savedInstanceState);
        initConfig();
        readIntentExtras();
        setupLayout();
    }

    private void initConfig() {
        this.config = AppConfigBO.getConfig(getApplicationContext(), null);
    }

    private void setupLayout() {
        // Any exception during inflation or initViews, WebView setup included, is caught and shown
        // as the error dialog instead of ending the activity with a crash.
        try {
            this.binding = ActivityUrlBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initViews();
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    private void readIntentExtras() {
        // Missing extras leave url and title null; a null title keeps the default toolbar title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(URL_EXTRA)) {
                url = extras.getString(URL_EXTRA);
            }

            if (extras.containsKey(TITULO_EXTRA)) {
                title = extras.getString(TITULO_EXTRA);
            }
        }
    }

    void closeOnUiThread() {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so this can be called from any thread.
        runOnUiThread(this::closeWithResult);
    }

    private void closeWithResult() {
        // The result must be set before finish so the caller receives RESULT_CLOSE.
        setResult(RESULT_CLOSE);
        finish();
    }

    void setLoadingOnUiThread(final boolean shouldShowLoading) {
        runOnUiThread(() -> setLoadingVisible(shouldShowLoading));
    }

    private void setLoadingVisible(final boolean shouldShowLoading) {
        // true maps to VISIBLE and false to GONE, so a hidden loader takes no layout space.
        int visibilityValue = shouldShowLoading ? View.VISIBLE : View.GONE;
        if (this.binding.loadingView.getVisibility() != visibilityValue) {
            this.binding.loadingView.setVisibility(visibilityValue);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // binding is null when inflation failed or after onWebViewReleased; then nothing is set up
        // or loaded.
        if (this.binding == null) {
            return;
        }

        // A helper child View acts as a hook: on each configuration change, for example a
        // rotation, it calls configureWebView again on the current WebView.
        binding.contentLayout.addView(new View(this) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                configureWebView(UrlActivity.this.binding.webView);
            }
        });

        configureWebView(this.binding.webView);

        // Static call that applies to every WebView in the process and turns off remote debugging
        // of their contents.
        WebView.setWebContentsDebuggingEnabled(false);

        this.binding.webView.getSettings().setDisplayZoomControls(false);
        // Registered before loadUrl so the "ANDROID" object is present for the first page's
        // script.
        this.binding.webView.addJavascriptInterface(new JsBridge(), "ANDROID");

        WebClient webClient = new WebClient();
        this.binding.webView.setWebViewClient(webClient);

        // loads url
        this.binding.webView.loadUrl(url);
    }

    private void showErrorDialog() {
        // Non-cancelable, so back presses and outside taps do not dismiss it; only OK closes the
        // dialog, and it also finishes the activity.
        MessageDialogBuilder dialog = new MessageDialogBuilder(this)
                .setTitle(getString(R.string.alert_title_warning))
                .setMessage(getString(R.string.message_webview_error))
                .setPositiveButton(getString(R.string.button_label_ok), this::finish)
                .setCancelable(false);

        // Kept in the inherited dialog field.
        this.dialog = dialog.create();
        this.dialog.show();
    }

    @Override
    void initViews() {
        super.initViews();
        // Needs config from initConfig; onPageFinished and shouldOverrideUrlLoading both match
        // URLs against these filters.
        this.urlFilters = this.config.getCloseUrlFilters();

        // Toolbar
        setupToolbarActions(this.binding.appBar, this.binding.contentLayout);
        // setSupportActionBar must come before the getSupportActionBar calls below so that they
        // act on this toolbar.
        setSupportActionBar(this.binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Change title toolbar when require
        if (this.title != null && !this.title.isEmpty()) {
            getSupportActionBar().setTitle(this.title);
        }

        // Setup WebView
        setupWebView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack();
        } else {
            finish();
        }
        // Returning true tells the framework that the up navigation was handled here.
        return true;
    }

    @Override
    public void onWebViewReleased(WebView webView) {
        // After release, setupWebView returns early because binding is null.
        this.binding = null;
    }
}
