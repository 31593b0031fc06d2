package br.com.melnedor.Caixa.presentation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that shows one page in a WebView, released with the screen. */
public abstract class BaseWebViewActivity extends AppCompatActivity {

    protected Dialog dialog;

    protected abstract boolean isCurrentScreen();

    protected abstract WebView getWebView();

    protected abstract void onCloseRequested();

    void initViews() {
    }

    /** The bar stays above the page. */
    protected void setupToolbarActions(View appBar, View content) {
        appBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
    }

    public void onWebViewReleased(WebView webView) {
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        try {
            WebView webView = getWebView();
            webView.destroy();
            onWebViewReleased(webView);
        } catch (NullPointerException e) {
            // the page was never built
        }
    }
}
