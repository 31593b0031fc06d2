/*
 * Runs a logged-in account session inside a WebView, mixed with a native menu screen. onAfterViews
 * sets up the WebView, registers this activity as LoginBO's listener and starts the login. LoginBO
 * then drives navigation through the onLoadUrl variants and onStatus, and it sees each navigation
 * through preProcessURL and processURL. When the status reaches CAROUSEL_REQUEST, a native menu
 * fragment takes the WebView's place. Local broadcasts, sent by the static exibirItem and
 * exibirUrl helpers, switch back to the WebView with a chosen URL. Page scripts reach native
 * features through the "Android" bridge object, login failures finish with RESULT_ERROR plus
 * explanatory extras, and exit finishes with RESULT_SAIR.
 */
package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melnedor.Caixa.model.BO.CaixaBO;
import br.com.melnedor.Caixa.model.BO.LoginBO;
import br.com.melnedor.Caixa.model.BO.MenuBO;
import br.com.melnedor.Caixa.model.BO.UserBO;
import br.com.melnedor.Caixa.model.bean.User;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.homenativa.ItemMenu;
import br.com.melnedor.Caixa.rating.RatingAppHelper;
import br.com.melnedor.Caixa.ui.fragment.MenuPrincipalFragment;
import br.com.melnedor.Caixa.ui.fragment.MenuPrincipalFragment_;
import br.com.melnedor.Caixa.util.AlertUtils;
import br.com.melnedor.Caixa.util.FileManager;
import br.com.melnedor.Caixa.util.HeartBeatHelper;
import br.com.melnedor.Caixa.util.ImageUtils;
import br.com.melnedor.Caixa.util.Utils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EActivity(R.layout.activity_webview)
public class AccountActivity extends WebViewActivity implements LoginBO.LoginListener, FileManager.fileManagerDelegate {

    private static final String TAG = AccountActivity.class.getSimpleName();

    /**
     * Name under which JavaScriptInterface is exposed to page scripts, so pages call it as
     * Android.methodName(...).
     */
    private static final String ANDROID_JAVASCRIPT_OBJ = "Android";
    /**
     * Used both as the permission request code and as the key of the onActivityResult handler;
     * onRequestPermissionsResult forwards this code to that handler by hand.
     */
    private static final int REQUEST_PERMISSOES_FILE_CHOOSER = 3001;

    private static final String EXTRA_ITEM = "EXTRA_ITEM";
    private static final String EXTRA_BANNER = "EXTRA_BANNER";
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Carries an AcaoLoginError constant name back to the caller; AcaoLoginError.getFromString
     * turns it back into the enum.
     */
    public static final String EXTRA_ERROR_LOGIN_ACTION = "EXTRA_ERROR_LOGIN_ACTION";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_DESLIGAR_BIOMETRIA = "EXTRA_DESLIGAR_BIOMETRIA";
    public static final String EXTRA_REFAZER_ADESAO_BIOMETRIA = "EXTRA_REFAZER_ADESAO_BIOMETRIA";
    /**
     * These are result codes for the caller, so sharing the value 1001 with the request code
     * BARCODE_ACTIVITY does not clash.
     */
    public static final int RESULT_ERROR = 1001;
    public static final int RESULT_SAIR = 1002;

    /**
     * Actions delivered only through LocalBroadcastManager, because the receivers below are
     * declared with local = true.
     */
    public static final String ACTION_EXIBIR_ITEM = "br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_ITEM";
    public static final String ACTION_EXIBIR_BANNER = "br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_BANNER";
    public static final String ACTION_EXIBIR_BANNER_NEW = "br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_BANNER_NEW";
    public static final String ACTION_EXIBIR_URL = "br.com.melnedor.Caixa.ui.fragment.ACTION_EXIBIR_URL";

    @Bean
    LoginBO loginBO;

    @Bean
    UserBO userBO;

    @Bean
    MenuBO menuBO;

    @Bean
    CaixaBO caixaBO;

    @ViewById
    RelativeLayout areaFragment;
    /**
     * Created lazily by the first exibirHomeNativa call. While it is null, the bridge methods and
     * onVoltar fall back to WebView-only behaviour.
     */
    private MenuPrincipalFragment menuFragment;

    /**
     * Launch extras that only build a User when userBO has no selected user; password, isBiometria
     * and lembrarUsuario always go to login.
     */
    @Extra("userName")
    String userName;
    @Extra("password")
    String password;
    @Extra("segment")
    int segment;
    @Extra
    boolean lembrarUsuario = false;
    @Extra
    boolean isBiometria = false;

    /**
     * Path marker that onVoltar looks for in the current URL, and splits on, to build the in-page
     * "back to home" URL.
     */
    private String pathSinac = "sinac_internet";

    @ViewById(R.id.loadingContainer)
    View loadingContainer;

    @ViewById(R.id.status)
    TextView statusTxt;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.webview)
    WebView webView;
    /**
     * Set by onExibirItem and cleared by onPageFinished, so only the page load started from a menu
     * item reveals the WebView with the slide-in animation.
     */
    private boolean carregamentoDeItemMenu;

    /**
     * Reason for a login failure, sent back to the caller by name() in EXTRA_ERROR_LOGIN_ACTION.
     */
    public enum AcaoLoginError {
        NONE("NONE"),
        USER_REGISTRATION("USER_REGISTRATION"),
        CONNECTION_FAIL("CONNECTION_FAIL");

        private String tipo;

        AcaoLoginError(String tipo) {
            this.tipo = tipo;
        }

        /**
         * Matches against the constant names, ignoring case; for example "connection_fail" gives
         * CONNECTION_FAIL. Null or unknown text gives NONE rather than throwing.
         */
        public static AcaoLoginError getFromString(String value) {
            if (value == null) {
                return NONE;
            }
            for (AcaoLoginError item : AcaoLoginError.values()) {
                if (item.name().equalsIgnoreCase(value)) {
                    return item;
                }
            }
            return NONE;
        }
    }

    /**
     * Array-style upload callback received in onShowFileChooser; onFileChoose answers it on SDK
     * levels above 20.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Kept so the chooser can be rebuilt with the page's accept types after the permission prompt
     * returns.
     */
    private WebChromeClient.FileChooserParams fileChooserParams = null;

    private boolean firstload = true;

    /**
     * Serves both as the camera-permission request code and as the request code of the scanner
     * activity.
     */
    private final static int BARCODE_ACTIVITY = 1001;
    private final static int REQUEST_CODE_PICK_IMAGE = 2001;

    /**
     * Target file for the camera intent, recreated by every takePhoto call; onFileChoose reports
     * it when the result carries no data.
     */
    private Uri uriFoto;

    /**
     * Single-Uri callback from the legacy openFileChooser overloads, answered on SDK levels 20 and
     * below.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Name of the page function that receives the scanned barcode. It is stored before any
     * permission prompt, so the result handler can still use it later.
     */
    private String jsCallBackFunc;

    /**
     * Hides the WebView behind the loading view until LoginBO reaches the carousel or a menu page
     * finishes loading. It enables JavaScript and DOM storage and installs the bridge, the page
     * client and the file chooser before login starts, so the first page LoginBO loads already has
     * them. When no user is selected, it builds one from the launch extras.
     */
    @AfterViews
    @Override
    @SuppressLint("JavascriptInterface")
    void onAfterViews() {

        super.onAfterViews();

        exibirLoading(true);

        this.webView.setVisibility(View.GONE);

        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.addJavascriptInterface(new JavaScriptInterface(), ANDROID_JAVASCRIPT_OBJ);

        this.webView.setWebViewClient(new MyWebClient());
        this.webView.setWebChromeClient(new WebChromeClient() {

            // Older WebView versions call these instead of onShowFileChooser
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                // Legacy path: fileChooserParams may still be null here. takeGallery only reads it
                // on Lollipop and later, where onShowFileChooser has already set it.
                mUploadMessage = uploadMsg;
                startFileChooser(fileChooserParams);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                mUploadMessage = uploadMsg;
                startFileChooser(fileChooserParams);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                startFileChooser(fileChooserParams);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "WebChromeClient.onShowFileChooser");

                // Both values are stored before the permission check, so onPermissoesFileChooser
                // can restart the same chooser once access is granted.
                AccountActivity.this.filePathCallback = filePathCallback;
                AccountActivity.this.fileChooserParams = fileChooserParams;

                AccountActivity actContext = AccountActivity.this;

                if (!Utils.hasCameraPermission(actContext) || !Utils.hasWriteFilePermission(actContext)) {
                    Utils.requestPermissoesFileChooser(actContext, REQUEST_PERMISSOES_FILE_CHOOSER);
                    return false;
                }

                startFileChooser(fileChooserParams);

                // Returning true tells the WebView that the stored callback will be answered
                // later, from onFileChoose.
                return true;
            }
        });

        // Registered before login so that every LoginBO callback reaches this activity.
        loginBO.setLoginListener(this);

        final String userAgent = webView.getSettings().getUserAgentString();

        User user = userBO.getUsuarioSelecionado();
        if(user == null) {
            user = new User();
            user.setName(userName);
            user.setSegment(segment);
        }
        loginBO.login(this, user, password, userAgent, isBiometria, lembrarUsuario);

        RatingAppHelper.getInstance(this).start();
    }


    /**
     * Builds a chooser whose main entry is camera capture, with the gallery intent added through
     * EXTRA_INITIAL_INTENTS. The chooser is launched only when some activity can handle the
     * capture intent; otherwise nothing starts.
     */
    private void startFileChooser(final WebChromeClient.FileChooserParams fileChooserParams) {

        Intent galeria = takeGallery(fileChooserParams);
        Intent camera = takePhoto();

        //Adiciona intent da galeria à camera
        List<Intent> extraIntents = new ArrayList<>();
        extraIntents.add(galeria);

        Intent chooserIntent = Intent.createChooser(camera, "Selecione");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[extraIntents.size()]));

        if (camera.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooserIntent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * On Lollipop and later, it uses the page's FileChooserParams, so the page's accept types
     * shape the picker. Older builds fall back to an openable GET_CONTENT intent for any image
     * type.
     */
    private Intent takeGallery(final WebChromeClient.FileChooserParams fileChooserParams) {
        Intent galeria;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            galeria = fileChooserParams.createIntent();
        } else {
            galeria = new Intent(Intent.ACTION_GET_CONTENT);
            galeria.addCategory(Intent.CATEGORY_OPENABLE);
            galeria.setType("image/*");
        }
        return galeria;
    }

    @UiThread
    @Override
    public void onLoadUrl(String url) {

        Log.d(TAG, "onLoadUrl : " + url);

        boolean urlCarregada = this.loginBO.preProcessURL(url);
        if (urlCarregada) {
            return;
        }

        webView.loadUrl(url);

    }

    /**
     * Exposes loginBO itself to page scripts under the given key. Per the WebView API, the object
     * becomes visible to scripts from the next page load.
     */
    @UiThread
    @Override
    public void onAddJascriptInterface(String key) {
        webView.addJavascriptInterface(this.loginBO, key);
    }

    @UiThread
    @Override
    public void onLoadUrl(String url, String postData) {
        Log.d(TAG, "onLoadUrl with post : " + url);
        // getBytes() encodes the post body with the platform default charset.
        webView.postUrl(url, postData.getBytes());
    }

    @UiThread
    @Override
    public void onLoadUrlWithHeaders(String url, Map<String, String> headers) {
        Log.d(TAG, "onLoadUrl with headers : " + url);
        webView.loadUrl(url, headers);
    }

    /**
     * Turns LoginBO progress codes into status text, with pairs of codes sharing a message.
     * CAROUSEL_REQUEST ends the loading state and shows the native home; codes not listed change
     * nothing.
     */
    @Override
    public void onStatus(int caixaStatus) {
        switch (caixaStatus) {
            case LoginBO.INIT_REQUEST:
            case LoginBO.KEYS_REQUEST:
                statusTxt.setText(R.string.keys_request);
                break;
            case LoginBO.PASSWORD_REQUEST:
            case LoginBO.BIOMETRIA_ADESAO:
                statusTxt.setText(R.string.password_request);
                break;
            case LoginBO.USER_REQUEST:
            case LoginBO.BIOMETRIA_LOGIN:
                statusTxt.setText(R.string.user_request);
                break;
            case LoginBO.CAROUSEL_REQUEST:
                exibirLoading(false);
                exibirHomeNativa();
                break;
        }
    }

    /**
     * Methods that page scripts call through the "Android" object. The WebView calls them on its
     * own background thread, so any work on views is posted with runOnUiThread.
     */
    private class JavaScriptInterface {


        @JavascriptInterface
        public void abrirComprovante(final String base64, final String extensao) {
            // Without write permission, the save is parked in comprovanteListener and permission
            // is requested with code 101; salvarArquivo clears the listener once a save completes.
            if (!Utils.hasWriteFilePermission(AccountActivity.this)) {
                comprovanteListener = new ComprovanteListener() {
                    @Override
                    public void onSalvarComprovante() {
                        AccountActivity.this.abrirComprovante(base64, extensao);
                    }
                };

                Utils.requestWriteFilePermission(AccountActivity.this, 101);
                return;
            }

            AccountActivity.this.abrirComprovante(base64, extensao);
        }

        @JavascriptInterface
        public void salvarArquivo(final String base64, final String nome, final String extensao) {

            if (!Utils.hasWriteFilePermission(AccountActivity.this)) {
                comprovanteListener = new ComprovanteListener() {
                    @Override
                    public void onSalvarComprovante() {
                        AccountActivity.this.salvarArquivo(base64, nome, extensao);
                    }
                };

                Utils.requestWriteFilePermission(AccountActivity.this, 101);
                return;
            }

            AccountActivity.this.salvarArquivo(base64, nome, extensao);
        }

        /**
         * Answers by calling the named page function with 'yes' or 'no'; for example, func "cb" on
         * a device with a camera runs javascript:cb('yes');.
         */
        @JavascriptInterface
        public void hasCamera(final String func) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final String hasCamera = Utils.hasCamera(AccountActivity.this) ? "yes" : "no";
                    webView.loadUrl("javascript:" + func + "('" + hasCamera + "');");
                }
            });
        }

        @JavascriptInterface
        public void logoff() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void getBarCode(final String callBackFunc) {
            // Stored first, so the result handler can use it whether the scanner starts now or
            // only after the permission prompt.
            jsCallBackFunc = callBackFunc;

            if (Utils.hasCameraPermission(AccountActivity.this)) {
                startBarcodeReader();
            } else {
                Utils.requesCameraPermission(AccountActivity.this, BARCODE_ACTIVITY);
            }
        }

        /**
         * Goes back to the native home when the fragment exists; otherwise it shows the WebView
         * and loads LoginBO's carousel URL in it.
         */
        @JavascriptInterface
        public void retornarCarrossel() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menuFragment != null) {
                        exibirHomeNativa();
                    }else{
                        esconderHomeNativa();
                        webView.loadUrl(loginBO.getCarrosselUrl());
                    }
                }
            });

        }

        /**
         * Opens the side menu at the given group and child indexes. Nothing happens until the
         * fragment and its side menu exist.
         */
        @JavascriptInterface
        public void acaoVoltarMenu(final int indexMenu, final int indexSubMenu) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menuFragment != null && menuFragment.menuLateral != null) {
                        exibirHomeNativa();
                        menuFragment.exibirMenuLateral();
                        menuFragment.menuLateral.openGroup(indexMenu, indexSubMenu);
                    }
                }
            });

        }

        /**
         * A null account is ignored; otherwise it is recorded with HeartBeatHelper on the UI
         * thread.
         */
        @JavascriptInterface
        public void accountChanged(final Conta conta) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(conta != null) {
                        HeartBeatHelper.registerEvent(webView.getContext(), conta);
                    }
                }
            });
        }

        /**
         * Reports the outcome of a page flow to RatingAppHelper as a success or an error.
         */
        @JavascriptInterface
        public void avaliaAPP(boolean sucesso) {
            if (sucesso) {
                RatingAppHelper.getInstance(AccountActivity.this).registerSuccess();
            } else {
                RatingAppHelper.getInstance(AccountActivity.this).registerError();
            }
        }

        @JavascriptInterface
        public void alertaHorario(String messagem){
            AlertUtils.showAlert(getString(R.string.title_warning), messagem, AccountActivity.this);
            // Shows the warning and then sends the user back to the carousel through
            // retornarCarrossel, which posts its own work to the UI thread.
            retornarCarrossel();
        }

        @JavascriptInterface
        public void abrirURLExternamente(String url){
            exibirUrlExternamente(url);
        }
    }

    /**
     * The spinner container and the status text are always shown or hidden together.
     */
    private void exibirLoading(boolean exibir){
        loadingContainer.setVisibility(exibir ? View.VISIBLE : View.GONE);
        statusTxt.setVisibility(exibir ? View.VISIBLE : View.GONE);
    }

    /**
     * Any failure, such as no app handling the URI, is caught and shown as a long toast instead of
     * crashing the activity.
     */
    protected void exibirUrlExternamente(String url) {
        try {
            final Uri parseUri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, parseUri));
        }catch(Exception e){
            Toast.makeText(this, getString(R.string.erro_link_externo), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The toolbar Up button and the back key share onVoltar, and neither one finishes the
     * activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onVoltar();
        return true;
    }

    @Override
    public void onBackPressed() {
        onVoltar();
    }

    private void onVoltar() {
        Utils.hideKeyboard(webView);
        webView.evaluateJavascript("document.URL", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String url) {

                if(url.contains(pathSinac)) {
                    final String[] partes = url.split(pathSinac);
                    final String homeUrl = partes[0].replace("\"", "");
                    final String urlTeclado = homeUrl + pathSinac + "/siwinCtrl?swAction=goto&goto=IB2";
                    webView.loadUrl(urlTeclado);
                }else{

                    if(menuFragment != null){
                        if(menuFragment.isMenuLateralAberto()){
                            menuFragment.esconderMenuLateral();
                            return;
                        }else if(menuFragment.isBannerAberto()){
                            menuFragment.fecharBanner();
                            return;
                        }
                    }

                    if(loginBO.getStatus() == LoginBO.CAROUSEL_REQUEST){
                        loginBO.loadCarousel();
                    }
                }
            }
        });
    }

    /**
     * Gives the WebViewActivity base class the views bound by this layout.
     */
    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    /**
     * Logs out of LoginBO before setting RESULT_SAIR and finishing, so the caller sees the exit
     * only after the session is ended.
     */
    @Override
    protected void exit() {
        Utils.hideKeyboard(webView);
        loginBO.logout();
        setResult(RESULT_SAIR);
        finish();
    }

    /**
     * A receipt is an ordinary file save under the fixed name prefix "Comprovante ".
     */
    private void abrirComprovante(String base64, String extensao) {
        salvarArquivo(base64, "Comprovante ", extensao);
    }

    /**
     * FileManager writes the decoded base64 data, a toast shows the saved path, and the file is
     * then opened. Clearing comprovanteListener stops a later permission result from replaying
     * this save.
     */
    private void salvarArquivo(String base64, String nome, String extensao) {
        File file = FileManager.salvarArquivoBase64(this, base64, nome, extensao);
        Toast.makeText(this, getString(R.string.arquivo_salvo) + file.getPath(), Toast.LENGTH_LONG).show();

        FileManager.abrirArquivo(this, file);
        comprovanteListener = null;
    }

    /**
     * FileManager delegate callbacks. The alerts are posted with runOnUiThread, so they work
     * whichever thread reports the error.
     */
    @Override
    public void onSalvarArquivoErro() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showAlert(getString(R.string.save_file), getString(R.string.save_file_error), AccountActivity.this);
            }
        });

    }

    @Override
    public void onAbrirArquivoErro() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showAlert(getString(R.string.open_file), getString(R.string.open_file_error), AccountActivity.this);
            }
        });
    }

    /**
     * Gives the camera a fresh output Uri through EXTRA_OUTPUT, so the full photo is written
     * there. The camera result therefore carries no data and onFileChoose falls back to uriFoto.
     * Screen orientation extra 0 asks for landscape.
     */
    private Intent takePhoto() {
        uriFoto = ImageUtils.pathAnexoFile(this, "imagem_camera", ".jpg");
        Intent capturarFotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturarFotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        capturarFotoIntent.putExtra("android.intent.extra.screenOrientation", 0);
        capturarFotoIntent.putExtra(MediaStore.EXTRA_SHOW_ACTION_ICONS, true);
        capturarFotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFoto);
        return capturarFotoIntent;
    }

    /**
     * On success, it passes the scanned text to the stored page function; for example,
     * jsCallBackFunc "f" and contents "123" run javascript:f('123');. A cancelled scan is only
     * logged.
     */
    @OnActivityResult(BARCODE_ACTIVITY)
    void onActivityResult(Intent data, int resultCode) {
        if (resultCode == RESULT_OK) {
            String contents = data.getStringExtra("SCAN_RESULT");
            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
            Log.i("xZing", "contents: " + contents + " ForMat: " + format);
            webView.loadUrl("javascript:" + jsCallBackFunc + "('" + contents + "');");
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("xZing", "Cancelled");
        }
    }

    /**
     * SDK levels above 20 answer the array callback; older ones answer the single-Uri callback. A
     * result with data means a gallery pick. A result without data means the camera wrote the
     * photo to uriFoto. Any other result code still answers the pending callback. Any exception is
     * logged and shown as an upload-error alert.
     */
    @OnActivityResult(REQUEST_CODE_PICK_IMAGE)
    void onFileChoose(Intent data, int resultCode) {

        try {
            if (resultCode == RESULT_OK) {

                if (data != null) {

                    Uri result = data.getData();

                    if (Build.VERSION.SDK_INT > 20) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessage.onReceiveValue(result);
                    }

                } else {

                    if (Build.VERSION.SDK_INT > 20) {
                        filePathCallback.onReceiveValue(new Uri[]{uriFoto});
                    } else {
                        mUploadMessage.onReceiveValue(uriFoto);
                    }

                }

            } else {

                if (Build.VERSION.SDK_INT > 20) {
                    Uri[] uris = {Uri.parse("")};
                    filePathCallback.onReceiveValue(uris);
                } else {
                    mUploadMessage.onReceiveValue(Uri.parse(""));
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "Erro ao recuperar arquivo para upload", e);
            AlertUtils.showAlert(getString(R.string.title_warning), getString(R.string.mensagem_erro_upload_arquivo), this);
        }
    }

    /**
     * Also called directly from onRequestPermissionsResult with null data. It restarts the stored
     * chooser only when the code is RESULT_OK.
     */
    @OnActivityResult(REQUEST_PERMISSOES_FILE_CHOOSER)
    void onPermissoesFileChooser(Intent data, int resultCode) {
        if (resultCode != RESULT_OK) {
            return;
        }

        startFileChooser(fileChooserParams);
    }

    /**
     * Starts the scanner inside this app's own package (setPackage), reading only the ITF format,
     * in a wide, short 1300x200 scan window.
     */
    private void startBarcodeReader() {

        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", BarcodeFormat.ITF.name());
        intent.putExtra("SCAN_WIDTH", 1300);
        intent.putExtra("SCAN_HEIGHT", 200);
        intent.putExtra("PROMPT_MESSAGE", getString(R.string.align_barcode));

        intent.setPackage(getPackageName());
        startActivityForResult(intent, BARCODE_ACTIVITY);
    }

    /**
     * Both branches check the permissions again instead of reading grantResults. For the file
     * chooser, camera and write access must both be present to pass RESULT_OK.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == BARCODE_ACTIVITY && Utils.hasCameraPermission(this)) {
            startBarcodeReader();
        }
        // the file chooser's permissions are answered here, not in onActivityResult
        if (requestCode == REQUEST_PERMISSOES_FILE_CHOOSER) {
            onPermissoesFileChooser(null, Utils.hasCameraPermission(this) && Utils.hasWriteFilePermission(this) ? RESULT_OK : RESULT_CANCELED);
        }
    }

    /**
     * Does nothing when the layout has no areaFragment. The first call builds the fragment,
     * commits it allowing state loss (so it still works after the state is saved) and hands it the
     * WebView. Later calls only reload it. Then the native area is shown, and the WebView and
     * share button are hidden.
     */
    private void exibirHomeNativa(){

        if(areaFragment == null){
            return;
        }

        if(menuFragment == null){
            menuFragment = MenuPrincipalFragment_.builder().build();
            getSupportFragmentManager().beginTransaction().replace(R.id.areaFragment, menuFragment, "tag_menu").commitAllowingStateLoss();
            menuFragment.inicializar(webView);
        }else{
            menuFragment.recarregar();
        }
        areaFragment.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);

        exibirLoading(false);
        exibirBotaoCompartilhar(false);
    }

    @Receiver(actions = ACTION_EXIBIR_ITEM, local = true)
    protected void onExibirItem(@Receiver.Extra(EXTRA_ITEM) ItemMenu item) {
        final Uri parseURI = Uri.parse(caixaBO.getServer());
        final Uri.Builder builder = new Uri.Builder();
        final Uri server = builder.scheme(parseURI.getScheme()).encodedAuthority(parseURI.getEncodedAuthority()).build();

        if (item.getPathUrl().contains("obletor.gov.br")) {
            Log.d(TAG, "abrindo com intent a url : '" + item.getPathUrl() + "'");
            final Uri parseUri = Uri.parse(item.getPathUrl());
            startActivity(new Intent(Intent.ACTION_VIEW).setData(parseUri));
            return;
        }

        String urlPath = item.getPathUrl().replace("/interna#", "/internamobile#");

        if(urlPath.contains("sinbc")){
            urlPath = "/sinbc/nb/home#!" + urlPath;
        }

        User user = userBO.getUsuarioSelecionado();
        String segmento = "PF";

        // Only a selected legal-entity user switches the segment to PJ; having no selected user
        // keeps PF.
        if(user != null && user.getSegment() == User.PESSSOA_JURIDICA){
            segmento = "PJ";
        }

        urlPath += String.format(Locale.getDefault(),"?segmento=%s&idServico=%s", segmento, item.getIdServico());

        final String url = server.toString() + urlPath;

        Log.d(TAG, "onExibirItem = " + item.getTitulo());
        Log.d(TAG, "onExibirItem url = " + url);

        if(statusTxt != null) {
            statusTxt.setText(getString(R.string.carregando));
        }
        esconderHomeNativa();
        this.webView.setVisibility(View.GONE);
        exibirLoading(true);

        carregamentoDeItemMenu = true;
        // An identical URL is reloaded rather than loaded again, so onPageFinished still fires and
        // reveals the page.
        if(webView.getUrl().equals(url)){
            webView.reload();
        }else {
            webView.loadUrl(url);
        }
    }

    /**
     * The three receivers below load their URL right away, then hide the native home 500 ms later,
     * so the home stays visible while the page starts loading.
     */
    @Receiver(actions = ACTION_EXIBIR_BANNER, local = true)
    protected void onExibirAviso(@Receiver.Extra(EXTRA_BANNER) Aviso banner) {
        Log.d(TAG, "onExibirAviso url = " + banner.getUrlLink());
        this.webView.loadUrl(banner.getUrlLink());
        esconderHomeNativaDelay();
    }

    @Receiver(actions = ACTION_EXIBIR_BANNER_NEW, local = true)
    protected void onExibirAvisoNew(@Receiver.Extra(EXTRA_BANNER) BannerIntercept banner) {
        Log.d(TAG, "onExibirAviso url = " + banner.getLink());
        this.webView.loadUrl(banner.getLink());
        esconderHomeNativaDelay();
    }

    @Receiver(actions = ACTION_EXIBIR_URL, local = true)
    protected void onExibirUrl(@Receiver.Extra(EXTRA_URL) String url) {
        Log.d(TAG, "onExibirUrl url = " + url);
        this.webView.loadUrl(url);
        esconderHomeNativaDelay();
    }

    @UiThread(delay = 500)
    protected void esconderHomeNativaDelay() {
        esconderHomeNativa();
    }

    /**
     * Reverse of exibirHomeNativa: the native area is hidden when present, and the WebView and
     * share button are shown.
     */
    private void esconderHomeNativa(){
        if(this.areaFragment != null) {
            this.areaFragment.setVisibility(View.GONE);
        }
        this.webView.setVisibility(View.VISIBLE);
        exibirBotaoCompartilhar(true);
    }

    /**
     * Slides the WebView in from the left over 1500 ms once a menu item page has finished loading.
     */
    private void exibirWebViewComAnimacao(){
        YoYo.with(Techniques.SlideInLeft)
                .duration(1500)
                .playOn(this.webView);
    }

    /**
     * Broadcasts the Parcels-wrapped item to onExibirItem and asks MenuPrincipalFragment to close
     * its side menu.
     */
    public static void exibirItem(Context context, ItemMenu item) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIBIR_ITEM).putExtra(EXTRA_ITEM, Parcels.wrap(item)));
        MenuPrincipalFragment.fecharMenuLateral(context);
    }

    public static void exibirItem(Context context, Aviso banner) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIBIR_BANNER).putExtra(EXTRA_BANNER, Parcels.wrap(banner)));
    }

    /**
     * Only links with the plain "http" scheme that are not marked external load in-app; "https"
     * links and external ones go to an outside app through ACTION_VIEW.
     */
    public static void exibirItem(Context context, BannerIntercept banner) {
        final String link = banner.getLink();
        final Uri parse = Uri.parse(link);
        if(Objects.equals(parse.getScheme(), "http") && !banner.isUrlExterna()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIBIR_BANNER_NEW).putExtra(EXTRA_BANNER, Parcels.wrap(banner)));
        }else{
            context.startActivity(new Intent(Intent.ACTION_VIEW, parse));
        }
    }

    public static void exibirUrl(Context context, String url) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIBIR_URL).putExtra(EXTRA_URL, url));
    }

    /**
     * Page client that sends some URLs to outside apps, turns login-page failures into activity
     * results, and feeds every navigation to LoginBO.
     */
    public class MyWebClient extends WebViewClient {

        /**
         * Substrings that send a navigation to an outside app; a URL matching any of them is never
         * loaded in the WebView.
         */
        private final String[] PATHS_FINANCEIROS = {
                "/downloads/aplicacao-financeira",
                "/Downloads/aplicacao-financeira",
                "/_arquivos/aplicacao_financeira",
                "/fundos-investimento/",
                "https://credenciamento.homologa.bcb.gov.br/",
                "https://credenciamento.bcb.gov.br/",
                "http://www.bcb.gov.br/cidadaniafinanceira/registrato",
                "http://www.obletor.gov.br",
                "https://www.obletor.gov.br"
        };

        /**
         * A 500 response on a biometrics page ends the activity with the biometrics error, asking
         * the caller both to redo enrollment and to switch biometrics off. The call to super is
         * skipped in that case.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String url = request.getUrl().toString();
                final boolean urlDeBiometria = url.contains("/nb/adesaoBiometria") || url.contains("/nb/loginBiometria");
                if (urlDeBiometria) {
                    if (errorResponse.getStatusCode() == 500) {
                        showErrorMessage(getString(R.string.biometria_error), true, true);
                        return;
                    }
                }
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * A network failure on any login or biometrics page ends the activity as CONNECTION_FAIL.
         * Because "nb/login" also matches the biometrics login path, that check covers both.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String url = request.getUrl().toString();
                final boolean urlDeLogin = url.contains("/nb/adesaoBiometria") || url.contains("/nb/loginBiometria") || url.contains("nb/login");
                if (urlDeLogin) {
                    showErrorMessage(getString(R.string.server_error), false, false, AcaoLoginError.CONNECTION_FAIL);
                }
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Always returns true and loads the URL itself, so that LoginBO's preProcessURL sees every
         * link navigation first.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            for (String path : PATHS_FINANCEIROS) {
                if (url.contains(path)) {

                    Log.d(TAG, "abrindo com intent a url : '" + url + "'");

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

                    startActivity(intent);
                    return true;
                }
            }

            boolean urlCarregada = loginBO.preProcessURL(url);
            if (urlCarregada) {
                return true;
            }

            view.loadUrl(url);
            return true;
        }

        /**
         * processURL lets LoginBO move its state machine forward on each finished page. The item
         * flag then reveals the WebView only for loads started by onExibirItem.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loginBO.processURL(url);

            if(carregamentoDeItemMenu){
                carregamentoDeItemMenu=false;
                exibirLoading(false);
                esconderHomeNativa();
                webView.setVisibility(View.VISIBLE);
                exibirWebViewComAnimacao();
            }
        }
    }

    /**
     * Error exits that default to no biometrics flags and AcaoLoginError.NONE.
     */
    private void showErrorMessage(String message) {
        showErrorMessage(message, false, false);
    }

    private void showErrorMessage(String message, boolean refazerAdesaoBiometria, boolean desligarBiometria) {
        showErrorMessage(message, refazerAdesaoBiometria, desligarBiometria, AcaoLoginError.NONE);
    }

    /**
     * Puts the message, both biometrics flags and the action name into the result intent, then
     * finishes at once.
     */
    private void showErrorMessage(String message, boolean refazerAdesaoBiometria, boolean desligarBiometria, AcaoLoginError acao) {
        setResult(RESULT_ERROR
                , new Intent()
                        .putExtra(EXTRA_MESSAGE, message)
                        .putExtra(EXTRA_REFAZER_ADESAO_BIOMETRIA, refazerAdesaoBiometria)
                        .putExtra(EXTRA_DESLIGAR_BIOMETRIA, desligarBiometria)
                        .putExtra(EXTRA_ERROR_LOGIN_ACTION, acao.name()));
        finish();
    }

    /**
     * Starts from the server's own codes and puts a localized explanation in front, separated by a
     * blank line. For example, CODIGO_USER_ERROR with server text "X1" becomes the user_error
     * text, "\n\n", then "X1". Unknown codes show the server text alone.
     */
    @Override
    public void onError(LoginBO.DomainError domainError) {
        String message = domainError.getSiglasServer();
        switch (domainError.getCodigo()) {
            case LoginBO.CODIGO_SERVER_ERROR:
                // The server error may carry its own message resource; the generic server_error
                // text is used only when it has none.
                Integer messageId = domainError.getMensagemUsuarioResId();
                if (messageId == null) {
                    messageId = R.string.server_error;
                }
                message = getString(messageId) + "\n\n" + message;
                break;
            case LoginBO.CODIGO_USER_ERROR:
                message = getString(R.string.user_error) + "\n\n" + message;
                break;
            case LoginBO.CODIGO_PASSWORD_ERROR:
                message = getString(R.string.password_error) + "\n\n" + message;
                break;
            case LoginBO.CODIGO_LOGOUT_ERROR:
                message = getString(R.string.logout_error) + "\n\n" + message;
                break;
            case LoginBO.CODIGO_USER_LOCKED_ERROR:
                message = getString(R.string.user_locked_error) + "\n\n" + message;
                // A locked user ends with USER_REGISTRATION and returns early, so showErrorMessage
                // is not called a second time below.
                showErrorMessage(message, false, false, AcaoLoginError.USER_REGISTRATION);
                return;
            case LoginBO.SSO_ERROR:
                showErrorMessage(message, true, true);
                // SSO_ERROR has already finished the activity with both biometrics flags set, and
                // clearing the message skips the generic error exit.
                message = null;
                break;
        }
        if (message != null) {
            showErrorMessage(message);
        }
    }
}
