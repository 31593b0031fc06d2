/*
 * Enrolls this device or authorizes a pending transaction from a scanned QR code, using an
 * off-screen WebView to call the server. onCreate starts the scanner, and onActivityResult routes
 * each returning screen by request code. For enrollment, registerDevice loads a key-exchange URL
 * with operation set to REGISTER. After ConfirmActivity returns, an enrollment URL is loaded with
 * operation set to VINCULATE. Each server reply reaches onPageFinished through the HTMLOUT bridge,
 * and the operation field selects how it is handled. With an enrollment already stored, the scan
 * is deciphered as a pending transaction and turned into a token after confirmation.
 */
package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import br.com.melnedor.Caixa.beans.SettingsItem;
import br.com.melnedor.Caixa.bo.CaixaBO;
import br.com.melnedor.Caixa.util.CaixaWebViewClient;
import br.com.melnedor.Caixa.util.Util;
import br.com.garbelor.transactionmanager.TransactionManager;
import br.com.garbelor.transactionmanager.beans.UserInformationsBean;

import com.google.zxing.BarcodeFormat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Security;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

@SuppressLint("DefaultLocale")
public class QRCodeActivity extends Activity {
	
	// member variables
	private final int REQUEST_QRCODE = 0;
	/**
	 * Request code for ConfirmActivity during enrollment; an OK result builds and loads the
	 * enrollment URL.
	 */
	private final int REQUEST_ADESAO = 80;
	/**
	 * Request code for ConfirmActivity during authorization; an OK result carrying "qrCodeA"
	 * produces the token.
	 */
	private final int REQUEST_AUTORIZACAO = 90;
	private CaixaBO mCaixaBO;
	private TransactionManager transactionManager;
	private WebView webviewQRCode;
	/**
	 * Read once in onCreate and URL-encoded as the deviceKey parameter by registerDevice.
	 */
	private String deviceCommunicationInfo;
    /**
     * Set in the REGISTER branch only after the server data was accepted, then sent as deviceId
     * once REQUEST_ADESAO returns OK.
     */
    private String deviceIdInfo;
    /**
     * Body text of the last real page, written by the JavaScript bridge; while it is null, an
     * about:blank load does nothing.
     */
    private String htmlJson;
    private UserInformationsBean userInformations;
    /**
     * Set before each server load, to "REGISTER" by registerDevice and to "VINCULATE" for
     * enrollment, so onPageFinished knows how to read the reply.
     */
    private String operation;
    /**
     * Second field of userParam4; the value "0" selects the longer success message.
     */
    private String flagMsg;
	private RelativeLayout relativeProgressbar;
	
	static {
		// The static block runs once, when the class is initialized, and places this provider
		// first, so JCA lookups in the process prefer it.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}
    
	
	// methods
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);

		mCaixaBO = CaixaBO.getInstance(this);
		
		// check for debug
		Boolean isDebug;
		// Never added to the layout; it only fetches server pages so their body text can be read.
		webviewQRCode = new WebView(this);
		isDebug = mCaixaBO.isDebugEnabled();
		if (isDebug) {
			// setWebContentsDebuggingEnabled exists only from KitKat on.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		
		transactionManager = new TransactionManager(this.getApplicationContext());
		deviceCommunicationInfo = transactionManager.getDeviceCommunicationInfo();
		
		// background
		@SuppressWarnings("deprecation")
		int sdk = android.os.Build.VERSION.SDK_INT;
		// setBackground needs API 16; older devices keep the layout's own background.
		if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			RelativeLayout bg = (RelativeLayout)findViewById(R.id.bg);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.diagonal);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bg.setBackground(bitmapDrawable);
		}
		
		// progressBar
		relativeProgressbar = (RelativeLayout) findViewById(R.id.relative_progress_bar);
		// Stays hidden until a scan returns OK.
		relativeProgressbar.setVisibility(View.INVISIBLE);
		
		// swallow clicks while the progress overlay is shown
		relativeProgressbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
		
        
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS",BarcodeFormat.QR_CODE.name());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PROMPT_MESSAGE", "Aponte a câmera do Smartphone para o QR Code, observando a área delimitada abaixo.");
     
        // Limits resolution to this app's own package, so the scan screen must be declared by the
        // app itself.
        intent.setPackage(this.getPackageName());
        
        // The scan result comes back to onActivityResult under REQUEST_QRCODE.
        startActivityForResult(intent, REQUEST_QRCODE);
        
        // The client and bridge are installed here, before registerDevice or the enrollment step
        // loads any URL.
        loadWebView();
    }
    
    @Override
    protected void onDestroy(){
    	Log.i("ADESAO", "onDestroy");
    	super.onDestroy();
    }
    
    /**
     * Every outcome passed here returns RESULT_OK, errors included; the caller tells them apart
     * only by the title and message extras.
     */
    private void backHome(String _tit, String _msg) {
    	Intent intent = new Intent();
        intent.putExtra("tit", _tit);
        intent.putExtra("msg", _msg);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	private void loadWebView() {

		// execute the webview engine
		webviewQRCode.getSettings().setJavaScriptEnabled(true);
		// The script injected in onPageFinished calls processHTML on this object as
		// window.HTMLOUT.
		webviewQRCode.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
		webviewQRCode.setWebViewClient(new CaixaWebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				relativeProgressbar.setVisibility(View.INVISIBLE);
				Log.i("ADESAO", "url = " + url);
				
				// Each reply takes two passes. When the real page finishes, its body innerHTML is
				// sent to processHTML, which loads about:blank. The second finish, on about:blank,
				// then handles the stored text.
				if(!url.equals("about:blank")) {
			        Log.i("ADESAO", "WEB RESULT BLANK");
					view.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");
	   	      	} else {
	   	      		if(htmlJson != null) {
	   	      			
	   	      			Log.i("ADESAO", "JSON operation = " + operation);
	   	      			
	   	      			if(operation=="REGISTER") {
	   	      				/**** INICIAR ADESÃO ****/	   	      				
	   	      				Log.i("ADESAO", "JSON htmlJsonContent recebido");
	   	      				// The REGISTER reply is split at index 16: the first 16 characters
	   	      				// become psswrd and the rest becomes key. A 40-character body gives a
	   	      				// 16-character psswrd and a 24-character key. Anything under 20
	   	      				// characters ends with TG0000.
	   	      				if (htmlJson.length() < 20) {
	   	      					backHome("Aviso", "TG0000 - Houve um erro ao vincular sua conta.");
	   	      					return;
	   	      				}
	   	      				String psswrd = htmlJson.substring(0, 16);
	   	      				String key = htmlJson.substring(16);
	   	      					   	      				                
	   	      				// Both the accepted cipher data and deciphered user information are
	   	      				// needed to go on; otherwise the flow ends with TG0001.
	   	      				Boolean successFul = transactionManager.setServerCommunicationInfoWithCipheredData(key);
	   	      				if(successFul && userInformations != null) {
	   	      					Log.i("ADESAO", "ADESAO VÁLIDA = " + successFul);
	   	      					deviceIdInfo = transactionManager.getDeviceIdentificationWithUserInfo(userInformations, psswrd);
	   	      					
				                	// userParam3 needs at least three ';'-separated fields (date,
				                	// number, nickname) and userParam4 at least one (account).
				                	String[] userDataParams = userInformations.getUserParam3().split(";");
									String[] siperDataParams = userInformations.getUserParam4().split(";");
									
									JSONObject dataJson = new JSONObject();
									try {
										dataJson.put("Nome", userInformations.getUserParam2());
										dataJson.put("Conta", siperDataParams[0]);
										dataJson.put("Data", userDataParams[0]);
										dataJson.put("Apelido", userDataParams[2]);
										dataJson.put("Número", userDataParams[1]);

									} catch (JSONException e) {
										e.printStackTrace();
									}
				                	Intent it = new Intent(QRCodeActivity.this, ConfirmActivity.class);
									it.putExtra("itemBase",dataJson.toString());
									// ConfirmActivity displays the data; its answer returns as
									// REQUEST_ADESAO.
									startActivityForResult(it, REQUEST_ADESAO);
	   	      					} else {
	   	      						Log.i("ADESAO", "ADESAO NÃO VÁLIDA = " + successFul);
	   	      						backHome("Aviso", "TG0001 - Houve um erro ao vincular sua conta.");
	   	      						return;
	   	      					}
	   	      				
	   	      			}
	   	      			// The VINCULATE reply must be JSON with a "retorno" string. "ok" is
	   	      			// matched in any case and stores the enrollment and all four user params
	   	      			// in mCaixaBO, so later scans take the authorization path.
	   	      			if(operation == "VINCULATE") {
	   	      				Log.i("ADESAO", "VINCULATE htmlJsonContent = " + htmlJson);
	   	      				try {
	   	      					JSONObject responseVinculate = new JSONObject(htmlJson);
		   	      				if (responseVinculate != null) {
		   	      					String returnCode = (String) responseVinculate.get("retorno");
		   	      					if(returnCode.toLowerCase().equals("ok")) {
		   	      						mCaixaBO.setHasAdesao(true); 
		   	      						mCaixaBO.setUserParam1(userInformations.getUserParam1());
		   	      						mCaixaBO.setUserParam2(userInformations.getUserParam2());
		   	      						mCaixaBO.setUserParam3(userInformations.getUserParam3());
		   	      						mCaixaBO.setUserParam4(userInformations.getUserParam4());
			   	      					String str;
			   	      					// flagMsg comes from the same userParam4 field sent as
			   	      					// token.
			   	      					if (flagMsg.equals("0")) {
			   	      						str = "Clique no botão Confirmar do Internet Banking. Você receberá uma mensagem por SMS contendo um código e instruções para validação do seu dispositivo. Em seguida, dirija-se a um terminal de atendimento da CAIXA e selecione a opção Outros Serviços > Outros Serviços > Desbloqueio de senhas e insira o código recebido. Você também pode validar este dispositivo utilizando outro dispositivo já validado anteriormente.";
			   	      					}
			   	      					else {
			   	      						str = "Para finalizar a inclusão do dispositivo continue no internetbanking e siga as instruções.";
			   	      					}
			   	      					
		   	      						backHome("Operação realizada com sucesso", str);
		   	      					} else {
		   	      						backHome("Aviso", "TG0002 - Houve um erro ao vincular sua conta.");
		   	      					}
		   	      				}
		   	      				
	   	      				} catch(JSONException e) {
	   	      					e.printStackTrace();
	   	      					backHome("Aviso","TG0002 - Houve um erro ao vincular sua conta.");
	   	      				}
	   	      			}
	   	      			
	   	      		}
	   	      			
				}

			}
			
		});
		
		webviewQRCode.setWebChromeClient(new WebChromeClient() {
			  @TargetApi(7)
			  @Override
			  public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			    super.onConsoleMessage(message, lineNumber, sourceID);
			  }
			});
		

	}
    
    private class MyJavaScriptInterface {
    	  @JavascriptInterface
    	  public void processHTML(String html) {
    		  // Called on the WebView's JavaScript thread, so loading the next page is posted to
    		  // the UI thread.
    		  htmlJson = html;
    		  
    		  runOnUiThread(new Runnable() {
    			    @Override
    			    public void run() {
	    	      		// This load triggers the second onPageFinished, which handles htmlJson.
	    	      		webviewQRCode.loadUrl("about:blank");
    			    }
    			});
    	  }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	 
    	Log.i("ADESAO", "RESULT " + requestCode + " | " + resultCode + " | " + intent);
    	// A null result ends the activity whatever the request code was, for example when a
    	// launched screen was left with back.
    	if (intent==null) {
    		finish(); // USUÁRIO PRECIONOU VOLTA
    	} 
    	else {
    		switch (requestCode) {
		    	case REQUEST_QRCODE:
					if (resultCode == RESULT_OK) {
						relativeProgressbar.setVisibility(View.VISIBLE);
						   String contents = intent.getStringExtra("SCAN_RESULT");
				           String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				           Log.i("ADESAO","contents: "+contents+" ForMat: "+format);
				           
				           // Without a stored enrollment the scan is treated as enrollment data;
				           // with one, as a pending transaction.
				           if(!mCaixaBO.hasAdesao()) {
				
					           if (!Util.isOnline(this)) {
				        		   backHome("Aviso", "TG0003 - Não foi detectado conexão para Internet, navegação cancelada!");
				        		   break;
				        	   }
						
					           //-------------------ADESÃO*-------------//
							   userInformations= transactionManager.decipherUserInformationsQRCode(contents);
							   registerDevice();
							   Log.i("ADESAO", "0");
				           }
				           else {
				        	  //-------------------AUTORIZANDO REQUISIÇÃO-------------//
				        	  relativeProgressbar.setVisibility(View.VISIBLE);
		                      // Rebuilt from the params that the VINCULATE branch stored in
		                      // mCaixaBO.
		                      UserInformationsBean tmpDataUser = getPreferenceUserInformation();
		                      String qrCodeA2 = transactionManager.decipherPendingTransactionQRCode(contents, tmpDataUser);
		                    	
		                      Log.i("ADESAO", "qrCodeA2 = " + qrCodeA2);
		                      
			                  // A null or empty deciphered transaction ends with TG0004.
			                  if (qrCodeA2 != null && !qrCodeA2.isEmpty()) {
			                	    Intent it = new Intent(QRCodeActivity.this, ConfirmActivity.class);
			        				it.putExtra("itemBase",qrCodeA2);
			        				it.putExtra("titulo", "");
			        				startActivityForResult(it, REQUEST_AUTORIZACAO);
		        					Log.i("AUTORIZACAO", "qrCodeA2 = " + qrCodeA2);
			        	      } else {
				        		  backHome("Aviso", "TG0004 - Houve um erro de comunicação. Caso tenha mais de um aparelho com adesão por favor verifique se o aparelho selecionado é o correto e tente novamente.");
				        	      break;
				        	  }
				           }
						
					} else if (resultCode == RESULT_CANCELED) {
						Log.i("ADESAO", "Cancelled");
						relativeProgressbar.setVisibility(View.INVISIBLE);
						finish();
						Log.i("ADESAO", "DEPOIS DO FINISH");
					}
					break;
				case REQUEST_ADESAO:
					if (resultCode == RESULT_OK) {
						
						relativeProgressbar.setVisibility(View.VISIBLE);
						
						String urlFinal = "";
						
						String[] userDataParams = userInformations.getUserParam3().split(";");
						String[] siperDataParams = userInformations.getUserParam4().split(";");
						
						SettingsItem server = mCaixaBO.getServer();
						// The server setting chooses between a path-style endpoint and a swAction
						// query; either prefix ends with '?' or '&' so the parameters can follow.
						if (server.getNovissimo()) {
							urlFinal = mCaixaBO.getServerLogin() + "/nb/qrcodeInclusaoDispositivo" + "?";
						} else {
							urlFinal = mCaixaBO.getServerLogin()+"?swAction=qrcAdesao&";
						}
		                
		                // Each value is URL-encoded and followed by '&', giving
		                // deviceId=…&cpf=…&…&token=…&so=11. userParam4 must have at least two
		                // fields here.
		                urlFinal += "deviceId=" + URLEncoder.encode(deviceIdInfo) + "&";
		                urlFinal += "cpf=" + URLEncoder.encode(userInformations.getUserParam1()) + "&";
		                urlFinal += "nome=" + URLEncoder.encode(userInformations.getUserParam2()) + "&";
		                urlFinal += "data=" + URLEncoder.encode(userDataParams[0]) + "&";
		                urlFinal += "telefone=" + URLEncoder.encode(userDataParams[1]) + "&";
		                urlFinal += "apelido=" + URLEncoder.encode(userDataParams[2]) + "&";
		                urlFinal += "conta=" + URLEncoder.encode(siperDataParams[0]) + "&";
		                urlFinal += "token=" + URLEncoder.encode(siperDataParams[1]) + "&";
		                urlFinal += "so=11";
		                
		                flagMsg = siperDataParams[1];
		                
		                Log.i("ADESAO", "urlFinal = " + urlFinal);
		                
		                final String urlToLoad = urlFinal;
		                // Set before the load so the reply takes the VINCULATE branch. The old
		                // REGISTER text in htmlJson is replaced when the new page's body is
		                // captured, before the about:blank pass.
		                operation = "VINCULATE";
		                
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webviewQRCode.loadUrl(urlToLoad);
							}

						});
						
					} 
					else if (resultCode == RESULT_CANCELED) {
						finish();
					}
					break;
				case REQUEST_AUTORIZACAO:
					if (resultCode == RESULT_OK) {
						relativeProgressbar.setVisibility(View.INVISIBLE);
						UserInformationsBean tmpDataUser = getPreferenceUserInformation();
						
						// qrCodeA is the confirmed transaction data returned by ConfirmActivity;
						// it is signed with the stored user information.
						if (intent != null && intent.hasExtra("qrCodeA")) {
							String qrCodeA = intent.getExtras().getString(
									"qrCodeA");
							Log.i("TITULO", qrCodeA.length()+"");
							Log.i("TITULO", qrCodeA);
							String token = transactionManager.generateSignatureTransactionCodeWithQuestion(qrCodeA,tmpDataUser);

							backHome("Token Gerado", "Seu token: "+token);
						} else {
							finish();
						}						
					} 
					else if (resultCode == RESULT_CANCELED) {
						finish();
					}
					// Runs after any authorization result, so the overlay never stays visible.
					relativeProgressbar.setVisibility(View.INVISIBLE);
					break;
			}
    	}
    	
    	
    	
    };
    
    
    /**
     * Joins the four stored params with '|' into one string for UserInformationsBean; for example
     * "a", "b", "c;d;e" and "f;g" give "a|b|c;d;e|f;g". A null param appears as the text "null".
     */
    public UserInformationsBean getPreferenceUserInformation() {
		String user1 = mCaixaBO.getUserParam1();
		String user2 = mCaixaBO.getUserParam2();
		String user3 = mCaixaBO.getUserParam3();
		String user4 = mCaixaBO.getUserParam4();

		String tmpDataUser = user1 + "|" + user2 + "|" + user3 + "|" + user4;
		UserInformationsBean retornoBean = new UserInformationsBean(tmpDataUser);
		return retornoBean;
	}
    
    /**
     * Loads the key-exchange URL, with the device communication info as deviceKey, and marks the
     * operation REGISTER so the reply goes to that branch.
     */
    public void registerDevice(){
    	String urlFinal = "";
        
        Log.i("SMARTPHONE", "QRCODE - HomeActivity.flagNovissimo = " + mCaixaBO.getServer().getNovissimo());
		if (mCaixaBO.getServer().getNovissimo()) {
			urlFinal = mCaixaBO.getServerLogin() + "/nb/qrcodeTrocaChaves" + "?deviceKey=";
		} else {
			urlFinal = mCaixaBO.getServerLogin() + "?swAction=qrcChaves&deviceKey=";
		}
		
        Log.i("ADESAO", urlFinal);
        Log.i("ADESAO", "registerDEvice");
        
        // Must be set before the load starts, since the reply is handled by reading this field.
        operation = "REGISTER";
        
        final String urlPrefix = urlFinal;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = urlPrefix + URLEncoder.encode(deviceCommunicationInfo, "UTF8");
			        webviewQRCode.loadUrl(url);
			        Log.i("ADESAO", "chamada webview = " + url);
				} catch (UnsupportedEncodingException e) {

					// If the encoding is rejected, nothing is loaded and the progress overlay
					// stays shown.
					e.printStackTrace();
				}
			}

		});
    }
    
    

}
