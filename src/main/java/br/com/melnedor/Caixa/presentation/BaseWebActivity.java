package br.com.melnedor.Caixa.presentation;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melnedor.Caixa.util.ExternalActions;

import dialogs.DialogResultHandler;

/**
 * A screen around a WebView that needs a session. After onCreate it calls initActivity: with true
 * when its intent carries the login (the login screen started it, or Android recreates it with
 * that intent), with false when a link, a push or a shortcut started it without one.
 */
public abstract class BaseWebActivity extends AppCompatActivity implements DialogResultHandler {

    private static final int REQUEST_STORAGE = 101;
    private static final String LOGIN_EXTRA = "br.com.melnedor.Caixa.userName";

    protected Dialog dialog;
    /** Run once the storage permission is granted. */
    protected Runnable pendingAction;
    protected boolean initialized;

    public abstract WebView getWebView();

    public abstract void setWebView(WebView webView);

    protected abstract void initActivity(boolean willFinishActivity);

    protected abstract void performLogout();

    protected abstract boolean isAccountLogin();

    void setupViews() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initActivity(getIntent().hasExtra(LOGIN_EXTRA));
    }

    protected void setupAppBar(View appBar, View root) {
    }

    protected void setupRootView(View root) {
        root.setFitsSystemWindows(true);
    }

    /** Pages keep their own text size, whatever the system's. */
    protected void adjustWebView(WebView webView) {
        webView.getSettings().setTextZoom(100);
    }

    /** Screenshots and the recents preview hide the screen while a page shows sensitive data. */
    protected void enableSecureMode() {
        runOnUiThread(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE));
    }

    protected void disableSecureMode() {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE));
    }

    /** Shares the page showing. */
    protected void shareContent() {
        WebView webView = getWebView();
        if (webView != null && webView.getUrl() != null) {
            ExternalActions.shareText(this, webView.getTitle(), webView.getUrl());
        }
    }

    /** The main screen hides its loading itself when the home arrives. */
    public void hideLoading() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && pendingAction != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingAction.run();
        }
    }
}
