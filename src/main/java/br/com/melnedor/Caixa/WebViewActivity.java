package br.com.melnedor.Caixa;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import br.com.melnedor.Caixa.util.ImageUtils;

/**
 * Base of the screens that show web pages: toolbar with back, share and exit, and the pending
 * receipt action that waits for the storage permission (request 101).
 */
public abstract class WebViewActivity extends BaseFontActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final int REQUEST_PERMISSAO_ARQUIVO = 101;

    public interface ComprovanteListener {
        void onSalvarComprovante();
    }

    protected ComprovanteListener comprovanteListener;

    private boolean exibirCompartilhar = false;

    protected abstract Toolbar getToolbar();

    protected abstract WebView getWebView();

    protected abstract void exit();

    void onAfterViews() {
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setDomStorageEnabled(true);
    }

    protected void exibirBotaoCompartilhar(boolean exibir) {
        exibirCompartilhar = exibir;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        menu.findItem(R.id.action_compartilhar).setVisible(exibirCompartilhar);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sair) {
            exit();
            return true;
        }
        if (item.getItemId() == R.id.action_compartilhar) {
            compartilharPagina();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares what the page shows as a picture.
     */
    private void compartilharPagina() {
        WebView webView = getWebView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(webView.getWidth(), 1), Math.max(webView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        File file = new File(ImageUtils.pastaAnexos(this), "compartilhar.png");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = ImageUtils.uriAnexo(this, file);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.compartilhar)));
        } catch (Exception e) {
            Log.e(TAG, "Erro ao compartilhar", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSAO_ARQUIVO && comprovanteListener != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            comprovanteListener.onSalvarComprovante();
        }
    }
}
