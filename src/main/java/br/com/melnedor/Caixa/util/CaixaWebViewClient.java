package br.com.melnedor.Caixa.util;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of the QR-code screen's hidden WebView, which subclasses it.
 */
public class CaixaWebViewClient extends WebViewClient {
}
