/*
 * Picks the server to pass to a key-exchange callback, probing a dynamic environment through a
 * WebView before it does so. iniciar reloads the server from CaixaBO. A fixed server goes straight
 * to iniciarTroca. A dynamic one has its base URL loaded in the WebView, and the code waits for
 * definirAmbiente to receive the URL the page ends up at. definirAmbiente reads the path after the
 * base to set the novissimo flag, then iniciarTroca appends the matching suffix and calls the
 * callback. ambienteVerificado is read and written only through synchronized methods, so other
 * threads can poll it.
 */
package br.com.melnedor.Caixa.bo;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import br.com.melnedor.Caixa.beans.SettingsItem;

public class AutoAmbienteBO {
	private CaixaBO mCaixaBO;
	private SettingsItem servidorSelecionado;
	private WebView mWebView;
	private TrocaChavesInterface mTrocaChavesInterface;
	private boolean ambienteVerificado = false;
	private String urlBaseAmbiente;

	public interface TrocaChavesInterface {
		public void iniciarTrocaChaves(SettingsItem servidorSelecionado);
	}

	public AutoAmbienteBO(Context ctx, WebView webView,
			TrocaChavesInterface trocaChavesInterface) {
		mCaixaBO = CaixaBO.getInstance(ctx);
		mWebView = webView;
		mTrocaChavesInterface = trocaChavesInterface;
		servidorSelecionado = mCaixaBO.getServer();
	}

	public SettingsItem getServidorSelecionado() {
		return servidorSelecionado;
	}

	public void iniciar() {
		servidorSelecionado = mCaixaBO.getServer();
		if (servidorSelecionado.isAmbienteDinamico()) {
			iniciarDescobertaDeAmbiente();
		} else {
			iniciarTroca();
		}
	}

	private synchronized void setAmbienteVerificado(boolean ambienteVerificado) {
		this.ambienteVerificado = ambienteVerificado;
	}

	public synchronized boolean isAmbienteVerificado() {
		return ambienteVerificado;
	}

	private void iniciarDescobertaDeAmbiente() {
		setAmbienteVerificado(false);
		urlBaseAmbiente = servidorSelecionado.getTarget();
		if (!urlBaseAmbiente.endsWith("/")) {
			urlBaseAmbiente += "/";
		}
		Log.d("ambiente", "iniciarDescobertaDeAmbiente, urlBaseAmbiente = "
				+ urlBaseAmbiente);
		mWebView.loadUrl(urlBaseAmbiente);
	}

	/**
	 * Needs iniciarDescobertaDeAmbiente to have run first, because urlBaseAmbiente is set only
	 * there.
	 */
	public void definirAmbiente(String urlAtual) {
		Log.d("ambiente", "definirAmbiente, urlAtual = " + urlAtual);
		String parteFinal = urlAtual.replace(urlBaseAmbiente, "");
		Log.d("ambiente", "definirAmbiente, parteFinal = " + parteFinal);
		// An empty remainder means the page is still on the base URL. A remainder that starts with
		// neither sinbc nor SIIBC (the check is case-sensitive) is ignored, so the exchange waits
		// for a matching page.
		if (parteFinal.length() != 0) {
			boolean isNovissimo = parteFinal.startsWith("sinbc");
			if (isNovissimo || parteFinal.startsWith("SIIBC")) {
				servidorSelecionado.setNovissimo(isNovissimo);
				iniciarTroca();
			}
		}
	}

	private void iniciarTroca() {
		setAmbienteVerificado(true);
		if (servidorSelecionado.isAmbienteDinamico()) {
			// urlBaseAmbiente is the target ending with "/", so the suffix is appended without a
			// leading slash
			String target = urlBaseAmbiente;
			target += (servidorSelecionado.getNovissimo() ? "sinbc"
					: "SIIBC/siwinCtrl");
			servidorSelecionado.setTarget(target);
		}
		mTrocaChavesInterface.iniciarTrocaChaves(servidorSelecionado);
	}

}
