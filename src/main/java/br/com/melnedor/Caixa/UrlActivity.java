/*
 * Shows the page given by the "url" extra in a WebView, with a loading panel while pages load. It
 * closes itself when navigation reaches any login prefix from CaixaBO or a js-bridge cadastro
 * address. Tel links go to the dialer. Pages can call the "ANDROID" bridge to finish with a CPF
 * result or a cancel. Back and up first move back through the WebView history and leave the screen
 * only when there is none.
 */
package br.com.melnedor.Caixa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.melnedor.Caixa.model.BO.CaixaBO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webview)
public class UrlActivity extends WebViewActivity
{

    private static final String TAG = "UrlActivity";
    private String EXTRA_CPF = "CPF";
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.webview)
    WebView webView;
    @ViewById(R.id.loadingContainer)
    View loadingContainer;

    @Extra("url")
    String url;

    @Bean
    CaixaBO caixaBO;

    @AfterViews
    @Override
    void onAfterViews()
    {
        super.onAfterViews();

        // The prefixes are read once and captured by the client below, so both navigation
        // callbacks test the same array.
        final String[] LOGINS = caixaBO.getLoginsDesktop();
        //Adiciona um javascriptInterface para criar um listener
        webView.addJavascriptInterface(new JavascriptInterface(), "ANDROID");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                Log.d(TAG, "shouldOverrideUrlLoading url = " + url);
                // A link such as "tel:123" opens the dialer with that number; returning true keeps
                // the WebView from trying to load it.
                if (url.startsWith("tel:"))
                {
                    Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(tel);
                    return true;

                }
                else
                    for (int i = 0; i < LOGINS.length; i++)
                        if (url.startsWith(LOGINS[i]))
                        {
                            finishUIThread();
                            return true;
                        }
                // Reached for any non-tel URL that matched no login prefix; the cadastro bridge
                // address also closes the screen.
                if (url.contains("js-bridge://cadastro"))
                {
                    finishUIThread();
                    return true;
                }
                // False lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                Log.d(TAG, "onPageStarted url = " + url);
                super.onPageStarted(view, url, favicon);
                setLoadingVisibility(true);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.d(TAG, "onPageFinished url = " + url);
                super.onPageFinished(view, url);
                setLoadingVisibility(false);
                // The prefix check is repeated here to catch pages that do not pass through
                // shouldOverrideUrlLoading, such as the first page requested by loadUrl.
                for (int i = 0; i < LOGINS.length; i++)
                    if (url.startsWith(LOGINS[i]))
                    {
                        finishUIThread();
                        break;
                    }
            }
        });

        webView.loadUrl(url);
    }

    @UiThread
    void setLoadingVisibility(boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Visibility is changed only when it differs from the requested state, since every page
        // start and finish asks for it.
        if (loadingContainer.getVisibility() != visibility)
            loadingContainer.setVisibility(visibility);
    }

    @UiThread
    void finishUIThread()
    {
        finish();
    }


    @Override
    protected Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    protected WebView getWebView()
    {
        return webView;
    }


    @Override
    public boolean onSupportNavigateUp()
    {
        // Up behaves like back: it steps back through web history first and leaves the screen only
        // when there is none.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void exit()
    {
        // Finishes without setting a result, unlike the bridge methods.
        finish();
    }

    private class JavascriptInterface
    {
        @android.webkit.JavascriptInterface
        public void abrirLoginCPF(String cpf)
        {
            Log.e("CPF", cpf);
            // Only a non-null, non-empty CPF gives RESULT_OK with the CPF under the "CPF" key;
            // null or empty gives RESULT_CANCELED, and the activity finishes either way.
            if (cpf != null && !cpf.isEmpty())
            {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXTRA_CPF, cpf);
                setResult(RESULT_OK, returnIntent);
            } else
            {
                setResult(RESULT_CANCELED);
            }
            finish();
        }

        @android.webkit.JavascriptInterface
        public void abrirLogin()
        {
            // Goes back to login with no CPF, always as RESULT_CANCELED.
            Log.e("Retorno Para login", "Retorno para o login sem informar o CPF");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
