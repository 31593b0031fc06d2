/*
 * Runs the signed-in session. It logs in through LoginBO with credentials from the launch intent,
 * then builds a HomeViewModel whose LiveData decides whether native fragments or the single
 * WebView fill the screen. The bottom bar, toolbar, back key, deep links, push intents and page
 * scripts all become Destination events, and applyDestination renders each one. Shortcuts that
 * arrive early wait in the WalletSession until homeLoaded is set and a user id exists. A
 * JavaScript bridge answers the page by loading javascript: URLs built around callback names, and
 * finishSession, finishWithResult and finishWithIntent set RESULT_SAIR or RESULT_ERROR before
 * finishing.
 */
package br.com.melnedor.Caixa.presentation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import br.com.melnedor.Caixa.HomeActivity;
import br.com.melnedor.Caixa.NSGDAccountActivity_;
import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.SplashScreen;
import br.com.melnedor.Caixa.contacts.domain.model.ContactDTO;
import br.com.melnedor.Caixa.contacts.presentation.ui.ContactsActivity_;
import br.com.melnedor.Caixa.contacts.presentation.ui.UserProfileActivity_;
import br.com.melnedor.Caixa.domain.BO.AccountBO;
import br.com.melnedor.Caixa.domain.BO.AccountBO_;
import br.com.melnedor.Caixa.domain.BO.LoginBO;
import br.com.melnedor.Caixa.domain.BO.LoginBO_;
import br.com.melnedor.Caixa.domain.BO.SessionBO;
import br.com.melnedor.Caixa.domain.BO.UrlConfigBO;
import br.com.melnedor.Caixa.domain.BO.UrlConfigBO_;
import br.com.melnedor.Caixa.domain.BO.WalletSession;
import br.com.melnedor.Caixa.domain.entities.NotificationSignUp;
import br.com.melnedor.Caixa.domain.model.bean.HomeNotification;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.BusinessAlert;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.menu.MenuGroup;
import br.com.melnedor.Caixa.payments.domain.model.Payment;
import br.com.melnedor.Caixa.payments.domain.model.PixKey;
import br.com.melnedor.Caixa.payments.presentation.SharedBarCodeActivity_;
import br.com.melnedor.Caixa.presentation.delegates.SmsRetriverDelegate;
import br.com.melnedor.Caixa.presentation.ui.BannerInterceptView;
import br.com.melnedor.Caixa.presentation.ui.CustomFloatButton;
import br.com.melnedor.Caixa.presentation.ui.MainToolBar;
import br.com.melnedor.Caixa.presentation.ui.fragment.BaseHomeFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.EditNicknameFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.FirstAccessFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeCampoFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeConveniadosFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.HomeFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.MenuFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.NoticesListFragment;
import br.com.melnedor.Caixa.presentation.ui.fragment.SubmenuFragment;
import br.com.melnedor.Caixa.presentation.webview.BaseWebChromeClient;
import br.com.melnedor.Caixa.presentation.webview.BaseWebViewClient;
import br.com.melnedor.Caixa.presentation.webview.BaseWebViewManager;
import br.com.melnedor.Caixa.util.AppStartup;
import br.com.melnedor.Caixa.util.ErrorCodeFormatter;
import br.com.melnedor.Caixa.util.ExternalActions;
import br.com.melnedor.Caixa.util.FileSaver;
import br.com.melnedor.Caixa.util.GsonProvider;
import br.com.melnedor.Caixa.util.LegacyCompat;
import br.com.melnedor.Caixa.util.MapSerializer;
import br.com.melnedor.Caixa.util.PermissionUtils;
import br.com.melnedor.Caixa.util.SharedTextUtils;
import br.com.melnedor.Caixa.util.StringPadder;
import br.com.melnedor.Caixa.util.ToastUtils;

import analytics.AnalyticsLogger;
import bindings.HomeNotificationBinding;
import callbacks.ResultCallback;
import config.UrlConstants;
import dialogs.AlertDialogBuilder;
import dialogs.ConfirmDialogBuilder;
import dialogs.DialogResultHandler;
import enums.HomeMode;
import enums.LoginErrorAction;
import enums.LoginOrigin;
import errors.AppError;
import events.Event;
import factory.HomeViewModelFactory;
import helpers.AccountsDialog;
import helpers.BannerInterceptController;
import helpers.TokenManager;
import listeners.ErrorListener;
import listeners.SuccessListener;
import loginerrors.BeforeLoginError;
import loginerrors.BiometryError;
import loginerrors.BiometryLockedError;
import loginerrors.BiometryRevokedError;
import loginerrors.BiometryUnavailableError;
import loginerrors.ForcedLogoutError;
import loginerrors.InfrastructureLoginError;
import loginerrors.InvalidAppVersionError;
import loginerrors.LogoutError;
import loginerrors.UserRegistrationError;
import navigation.AccountUrls;
import navigation.Destination;
import push.PushValidator;
import rating.AppRatingManager;
import results.OperationResult;
import scanner.ScannerIntentFactory;
import scanning.ScanType;
import shortcuts.ShortcutType;
import viewmodel.HomeViewModel;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The three interfaces make this activity the receiver of login results, WebView client events and
 * file-saver errors; overridden callbacks such as onLoginSuccess, onPageLoaded and onSaveFileError
 * are where those results arrive.
 */
public class MainActivity extends BaseWebActivity implements LoginBO.LoginCallback,
		BaseWebViewClient.Listener, FileSaver.Listener {

    /**
     * Keys of the result intent that ResultIntentBuilder.buildIntent fills for the caller;
     * EXTRA_ERROR_LOGIN_ACTION carries a LoginErrorAction name.
     */
    public static final String EXTRA_CODE = "extra_code";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_USER_AGENT = "EXTRA_USER_AGENT";
    public static final String  EXTRA_DESLIGAR_BIOMETRIA = "EXTRA_DESLIGAR_BIOMETRIA";
    /**
     * Broadcast action kept inside the app: sendSessionEndBroadcast targets it with setPackage,
     * and sessionReceiver listens for it through a non-exported registration.
     */
    public static final String ACTION_ENCERRAR_SESSAO = "br.com.melnedor.Caixa.ACTION_ENCERRAR_SESSAO";
    public static final String EXTRA_APP_ID_STORE_REDIRECT = "EXTRA_URL_STORE_REDIRECT";
    public static final String EXTRA_ERROR_LOGIN_ACTION = "EXTRA_ERROR_LOGIN_ACTION";

    private static final String TAG = "MainActivity";
    /**
     * Result codes returned to the launching activity: RESULT_ERROR always comes with an intent
     * from finishWithIntent, while RESULT_SAIR marks an ordinary end of session.
     */
    public static final int RESULT_ERROR = 1001;
    public static final int RESULT_SAIR = 1002;
    /**
     * Milliseconds used both for every animateView animation and as the delay before the clipboard
     * is read once home shows.
     */
    public static final int TRANSITION_DURATION = 500;
    /**
     * Keys under which onSaveInstanceState stores the current Destination and the visible fragment
     * tag, read back by restoreState.
     */
    public static final String HOME_DESTINATION_BUNDLE = "HOME_DESTINATION_BUNDLE";
    public static final String HOME_CURRENT_FRAGMENT_TAG = "HOME_CURRENT_FRAGMENT_TAG";
    /**
     * Request codes matched in onActivityResult; single-code, QR and automatic scans all share
     * REQUEST_BARCODE_ACTIVITY, while the ATM multi-QR scan has its own code.
     */
    private static final int REQUEST_BARCODE_ACTIVITY = 8765;
    private static final int REQUEST_QRCODE_ATM_ACTIVITY = 8766;
    private static final int REQUEST_SCAN_FILE = 4857;
    private static final String JS_FUNCTION_SPACE = "' , '";
    /**
     * Request codes of the alert activities opened from view-model events; on return each tells
     * the view model that its alert was closed.
     */
    private static final int ALERT_RETURN_CODE_NSGD = 3002;
    private static final int ALERT_RETURN_CODE_BUSINESS = 3003;
    private static final int ALERT_RETURN_CODE_DADOS_CADASTRAIS = 3004;

    /**
     * Name under which JsBridge is exposed to page scripts, and the prefix that turns a script
     * string into a loadable URL.
     */
    private static final String ANDROID_JAVASCRIPT_OBJ = "Android";
    private static final String JS_FUNCTION_START = "javascript:";
    /**
     * Status strings passed to notifyScanResult and mapped to display labels in logScanResult.
     */
    private static final String RESULT_CANCELLED = "CANCELLED";
    private static final String RESULT_TIMEDOUT = "TIMEDOUT";

    /**
     * Delay in milliseconds between showing the float button's message form and collapsing it with
     * animateToFab.
     */
    private static final int INTERVAL_FLOAT_BUTTON = 2000;

    private WebView webView;
    private BaseWebChromeClient webChromeClient;
    private BaseWebViewClient webViewClient;
    /**
     * Login inputs read by readLaunchExtras and passed unchanged to loginService.login; userAgent
     * is instead taken from the WebView settings in startLogin and reused in infrastructure error
     * reports.
     */
    private String userName,  password, userAgent, refreshToken;
    private int segment;
    private LoginBO.LoginMode loginType;

    private View loadingContainer;
    private LinearLayoutCompat titleBar;
    private ConstraintLayout rootView;
    private MainToolBar toolbar;

    private CustomFloatButton floatButton;

    private TextView statusText;
    private TextView titleText;
    private FrameLayout fragmentArea;
    private BottomNavigationView bottomNavigation;

    /**
     * WebView accessors required by BaseWebActivity; bindViews assigns the field from the layout.
     */
    @Override
    public WebView getWebView(){
      return   webView;
    }

    @Override
    public void setWebView(WebView wv){
        webView = wv;
    }

    // Fragments
    private BaseHomeFragment currentFragment;
    /**
     * Fragments created lazily by the show*Fragment helpers; the menu, first-access and submenu
     * instances are reused, while edit-nickname and notices instances are replaced on every visit.
     */
    private MenuFragment menuFragment;
    private FirstAccessFragment firstAccessFragment;
    private EditNicknameFragment editNicknameFragment;
    private SubmenuFragment submenuFragment;
    private NoticesListFragment noticesFragment;
    private BannerInterceptView bannerView;
    /**
     * Tag of the fragment currently shown in the fragment area; showFragment hides the fragment
     * with this tag before showing the next one, and the tag survives recreation through the saved
     * state.
     */
    String currentFragmentTag;
    /**
     * Destination restored from saved state; showHomeOrRestore replays it and applyDestination
     * clears it on the next navigation, so it is used at most once.
     */
    private Destination homeDestination;
    AppRatingManager appRatingHelper;

    /**
     * Created only after a successful login in initHomeViewModel, which is why so many paths check
     * it for null.
     */
    private HomeViewModel homeViewModel;

    private UrlConfigBO urlConfig;
    private LoginBO loginService;
    private AccountBO accountService;
    /**
     * Store for pending shortcuts, deep links and token responses, obtained from
     * SessionBO.getInstance_ with the application context in initBusinessObjects.
     */
    private WalletSession navigationService;
    private SmsRetriverDelegate smsRetriever;
    private AppBarLayout appBarLayout;

    /**
     * Serves the wallet-token calls from the bridge; its replies come back as script strings
     * through successListener and errorListener.
     */
    private TokenManager tokenManager;

    /**
     * Both listeners forward the script string they receive to onTokenMessage, which loads it on
     * the UI thread; TokenManager and SmsRetriverDelegate share them.
     */
    private final SuccessListener<String> successListener = this::onTokenMessage;
    private final ErrorListener<String> errorListener = this::onTokenMessage;

    /**
     * jsCallback names the page function to call when a scan, contact or profile result returns;
     * scanType holds the ScanType name of the running scan and is reset after each log.
     */
    private String jsCallback, scanType="";

    /**
     * Set from the launch extras; when true, the back action asks to cancel and then returns the
     * token response "canceled".
     */
    private boolean isAppToApp;

    /**
     * Start of the current scan in milliseconds; zero means no duration is logged.
     */
    private long requestStartTime;

    /**
     * Lets other components end this session: setPackage keeps the broadcast inside the app, where
     * sessionReceiver picks it up and onSessionEnded finishes with RESULT_SAIR.
     */
    public static void sendSessionEndBroadcast(Context context) {
        Intent intent = new Intent(ACTION_ENCERRAR_SESSAO);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Recebe o broadcast de encerramento de sessão.
     */
    private final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSessionEnded();
        }
    };

    /**
     * Handler created with the activity on its thread; it only runs the delayed float-button
     * collapse, and resetFloatButton, showFloatButton and onDestroy clear it.
     */
    Handler handler = new Handler();
    /**
     * Cleared when a view model is built and set at the end of showHomeOrRestore;
     * restoreHomeIfReady and handleExitRequest behave differently until it is true.
     */
    private final AtomicBoolean homeLoaded = new AtomicBoolean(false);

    @SuppressLint("NonConstantResourceId")
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = MainActivity.this::onBottomNavItemSelected;

    /**
     * Hands clipboard text to the view model, which may answer through getClipboardPayment or
     * getClipboardPixKey and so open a confirmation dialog; with no view model or no text nothing
     * happens.
     */
    private void pushClipboardToHome(){

            if(this.homeViewModel == null)
                return;

            String clipBoardText = ExternalActions.getClipboardText(MainActivity.this);

            if(clipBoardText != null)
                this.homeViewModel.setClipboardText(clipBoardText);

    }

    /**
     * Runs a script in the current page that sets the first element with class headerPrincipal to
     * display none; showWebPage calls it before revealing the WebView.
     */
    private void hideWebHeader(){
        webView.loadUrl("javascript:(function(){ " +
                "document.querySelector('.headerPrincipal').style.display = 'none';" +
                "})()");
    }

    /**
     * Called from onStart: when the login service reports a timeout, the activity finishes with
     * RESULT_ERROR and the TIME_OUT action.
     */
    private void checkLoginOnStart(){
        if(loginService != null ){
            if (loginService.isTimedOut() ){

                ResultIntentBuilder builder = new ResultIntentBuilder();
                builder.setErrorAction(LoginErrorAction.TIME_OUT);
                finishWithIntent(builder.buildIntent() );
            }
        }
    }

    /**
     * Shows or hides the loading container and its status text together.
     */
    private void setLoadingVisible(boolean visible){

        int visibility = visible ? View.VISIBLE: View.GONE;

        loadingContainer.setVisibility(visibility);
        statusText.setVisibility(visibility);

    }

    /**
     * Reads the clipboard TRANSITION_DURATION ms later through a fresh Handler, so
     * resetFloatButton and onDestroy, which clear only the handler field, do not cancel it.
     */
    private void scheduleClipboardCheck(){

        new Handler().postDelayed(MainActivity.this::pushClipboardToHome, TRANSITION_DURATION);

    }

    /**
     * Finishes with RESULT_ERROR, the forced-logout message and the FORCED_LOGOUT action.
     */
    private void forceLogout(){

        ResultIntentBuilder builder = new ResultIntentBuilder();
        builder.setMessage(getString(R.string.message_forced_logout));
        builder.setErrorAction(LoginErrorAction.FORCED_LOGOUT);
        finishWithIntent(builder.buildIntent() );

    }

    /**
     * Runs on each resume and does nothing before the home has loaded. Afterwards a shortcut
     * parked for the current user id, for example by onNewIntent, is taken and navigated to;
     * otherwise only the clipboard check is scheduled.
     */
    private void restoreHomeIfReady(){

        if(!homeLoaded.get()|| this.homeViewModel == null)
            return;

        if(navigationService.hasPendingShortcut(this.homeViewModel.getUserId())){
            Destination pending = navigationService.getPendingDestination().getContentIfNotHandled();
            this.homeViewModel.getNavigator().navigateTo(pending);
        }else{
            scheduleClipboardCheck();
        }
    }

    /**
     * Reads the navigator's latest Destination with peekContent, not the getContentIfNotHandled
     * call that onHomeDestination uses; returns null when there is no view model or no destination
     * yet.
     */
    private Destination getCurrentDestination(){
        if(this.homeViewModel == null)
            return null;

        Event<Destination> cmd = this.homeViewModel.getNavigator().getDestination().getValue();

        return  (cmd == null) ? null : cmd.peekContent();
    }

    /**
     * Keeps only the scheme and encoded authority of the configured server URL: a URL with scheme,
     * host, port, path and query comes back as scheme, host and port, to which
     * onBottomNavItemSelected appends the statement path.
     */
    private String getBaseUrl(){
        Uri parsed = Uri.parse(urlConfig.getServerUrl());
        return new Uri.Builder()
                .scheme(parsed.getScheme())
                .encodedAuthority(parsed.getEncodedAuthority())
                .build()
                .toString();
    }

    /**
     * Only a MULTIPLE_QR_CODES scan hands the status string to the page callback; other scan types
     * just log it. The check must read scanType before logScanResult, which resets it.
     */
    private void notifyScanResult(String data){
        if(ScanType.MULTIPLE_QR_CODES.name().equals(scanType)){
            String javascriptFunction = "javascript:" + jsCallback + "('" + data + "');";
            webView.loadUrl(javascriptFunction);
        }

        logScanResult(data);
    }

    /**
     * Payment shortcuts carry no identifier, so they go through dispatchDeeplink with null.
     */
    private void launchPayment(ShortcutType type,String value){
        dispatchDeeplink(type,value,null);
    }

    /**
     * Sends the scanned value, escaped by StringPadder for a single-quoted argument, to
     * jsCallback; a missing value becomes an empty string, and the scan is still logged as
     * SUCCESS.
     */
    private void handleScannedIntent(Intent intent){


        String value = intent.getStringExtra("EXTRA_SCANNED_VALUE");

        String scannedContents = value != null ? StringPadder.escape(value) : "";

        String javascriptFunction = "javascript:" + jsCallback + "('" + scannedContents + "');";
        webView.loadUrl(javascriptFunction);
        logScanResult("SUCCESS");

    }

    /**
     * Parks the shortcut in the session first; with a view model present it is taken at once and
     * navigated to, otherwise it waits for showHomeOrRestore or restoreHomeIfReady.
     */
    private void dispatchDeeplink(ShortcutType type,String value,String identifier){
        navigationService.setPendingDeeplink(type, value, identifier);

        if(this.homeViewModel != null)
            this.homeViewModel.getNavigator().navigateTo(navigationService.getPendingDestination().getContentIfNotHandled());
    }

    /**
     * Observer for both the error and the warning streams: a failed result with an AppError opens
     * a warning alert in the shared dialog field; successes and failures without an error are
     * ignored.
     */
    private void showErrorAlert(OperationResult<Boolean> result){

        if(!result.isSuccess()){

            AppError error = result.getError();

            if(error != null){
                    dialog = new AlertDialogBuilder(MainActivity.this)
                    .setTitle(getString(R.string.alert_title_warning))
                    .setMessage(error.getErrorMessage())
                    .build();

                    dialog.show();
            }
        }


    }

    /**
     * Opens the business alert activity for an unconsumed, successful event; its return under
     * ALERT_RETURN_CODE_BUSINESS calls onBusinessAlertClosed.
     */
    private void onBusinessAlert(Event<OperationResult<BusinessAlert> > result){

        OperationResult<BusinessAlert> alert = result.getContentIfNotHandled();

        if(alert != null && alert.isSuccess()){


            Intent businessIntent = new Intent(this,BusinessAlertActivity_.class);

            startActivityForResult(businessIntent,ALERT_RETURN_CODE_BUSINESS);

        }


    }

    /**
     * Observer on the accounts stream: only a result carrying an AppError ends the activity
     * through showHomeError; successful data is read later by showHomeFragment and
     * showAccountsOptions.
     */
    private void showAccountsError(OperationResult<ContasResponse> result){
        AppError error = result.getError();
        if (error != null) {
            showHomeError(error.getErrorMessage());
        }
    }

    /**
     * A successful event opens the NSGD activity with the converted accounts; a consumed event or
     * a failure makes the same onNsgdAlertClosed call that onActivityResult makes when that
     * activity returns.
     */
    private void onNsgdAccounts(Event<OperationResult<ArrayList<Conta> > > result){

        OperationResult<ArrayList<Conta>> nsgdAccount = result.getContentIfNotHandled();

        if(nsgdAccount != null && nsgdAccount.isSuccess() ){

            Intent nsgdIntent = new Intent(this,NSGDAccountActivity_.class);

            ArrayList<Conta> nsgdAccounts = nsgdAccount.getData();

            nsgdIntent.putExtra("EXTRA_LIST_ACCOUNT",toNsgdAccounts(nsgdAccounts));

            startActivityForResult(nsgdIntent,ALERT_RETURN_CODE_NSGD);

        }else{

            homeViewModel.onNsgdAlertClosed();

        }


    }

    /** The NSGD screen is the older version's: it shows the older version's account beans. */
    private static ArrayList<br.com.melnedor.Caixa.model.bean.homenativa.Conta> toNsgdAccounts(ArrayList<Conta> accounts){
        // Each Conta is rebuilt as the other package's Conta from a JSONObject holding the same
        // values; an account whose JSON fails to build is logged and left out, so the list can be
        // shorter than the input.
        ArrayList<br.com.melnedor.Caixa.model.bean.homenativa.Conta> result = new ArrayList<>();
        for (Conta conta : accounts) {
            try {
                result.add(new br.com.melnedor.Caixa.model.bean.homenativa.Conta(new org.json.JSONObject()
                        .put("cpf", conta.getCpf()).put("agencia", conta.getAgencia()).put("tipo", conta.getTipo())
                        .put("conta", conta.getNumero()).put("selecionada", conta.isSelecionada())
                        .put("chaveRecurso", conta.getChaveRecurso()).put("exibirMigracaoConta", conta.isExibirMigracaoConta())
                        .put("contaAnteriorMigracao", conta.getContaAnteriorMigracao()).put("contaFormatada", conta.getContaFormatada())));
            } catch (JSONException ex) {
                AnalyticsLogger.logException(ex);
            }
        }
        return result;
    }

    /**
     * Starts the registration-data alert only for an unconsumed, successful event; when it returns
     * RESULT_OK, onActivityResult opens the registration update page.
     */
    private void onRegistrationData(Event<OperationResult<Boolean> > result){

        OperationResult<Boolean> registrationData = result.getContentIfNotHandled();

        if(registrationData != null &&  registrationData.isSuccess())
            startActivityForResult(new Intent(this,DadosCadastraisAlertActivity.class), ALERT_RETURN_CODE_DADOS_CADASTRAIS);


    }

    /**
     * The first regex removes the https scheme and host and keeps the path with its leading slash;
     * a bare host yields a single slash. A slash alone, or followed only by either base segment in
     * upper or lower case, is ignored; any other path is parked as a DEEPLINK shortcut.
     */
    private void handleDeeplinkUrl(String url){

        String path = url.replaceFirst("https://[^/]*(/|$)", "/");

        if(!path.isEmpty() && ! path.matches("^/(SINBC|sinbc|SIIBC|siibc)?/?$") ){
            navigationService.setPendingShortcut(ShortcutType.DEEPLINK,path);
        }
    }

    /**
     * Shared by the contact and user-profile results: with RESULT_OK the ContactDTO is turned into
     * JSON, escaped and passed to jsCallback; other result codes or no callback send nothing, and
     * any exception is printed.
     */
    private void sendContactToWeb(Intent data,int resultCode){
        if(jsCallback == null)
            return;

        switch (resultCode){

            case RESULT_OK:

                try{

                    ContactDTO contactDTO = data.getParcelableExtra("EXTRA_CONTACT");

                    String js = "javascript:"+jsCallback+"('"+StringPadder.escape(contactDTO.toJson().toString())+"');";
                    webView.loadUrl(js);


                }catch (Exception ex){
                    ex.printStackTrace();
                }


                break;


        }

    }

    /**
     * Renders one Destination. The bottom bar is shown and the float button reset up front, and
     * cases hide the bar again where needed; homeDestination is dropped so a restored destination
     * applies once. Native cases end in showNativeArea, web cases in openWebPage, which keeps the
     * WebView hidden until onPageLoaded.
     */
    private void applyDestination(Destination destination){


        bottomNavigation.setVisibility(View.VISIBLE);
        resetFloatButton();

        homeDestination = null;

        switch (destination.getType()){

            case HOME:
                showFragment(showHomeFragment());
                bottomNavigation.getMenu().findItem(R.id.page_home).setChecked(true);
                showFloatButton();
                 showNativeArea();

                break;

            case FIRST_ACCESS:
                showFragment(showFirstAccessFragment());
                bottomNavigation.setVisibility(View.GONE);
                showNativeArea();
                break;

            // After first access, a parked shortcut or saved destination takes precedence over
            // plain home, exactly as after the menu loads.
            case AFTER_FIRST_ACCESS:
                showHomeOrRestore();
                break;

            case EDIT_APELIDO:
                showFragment(showEditNicknameFragment());
                bottomNavigation.setVisibility(View.GONE);
                showNativeArea();
                break;

            case MENU:
                showFragment(showMenuFragment());
                bottomNavigation.getMenu().findItem(R.id.page_menu).setChecked(true);
                showNativeArea();
                break;

            case SELECTED_MENU:
                showFragment(showSubmenuFragment());
                bottomNavigation.setVisibility(View.GONE);
                showNativeArea();
                break;

            case PIX_MENU:
                showFragment(showSubmenuFragment());

                bottomNavigation.getMenu().findItem(R.id.page_pix).setChecked(true);

                showNativeArea();
                break;

            case WEB_PAGE:
                bottomNavigation.setVisibility(View.GONE);
                openWebPage(destination.getUrl());
                break;

            // Unlike other web pages, the statement keeps the bottom bar visible with its item
            // checked.
            case EXTRATO_WEB_PAGE:
                bottomNavigation.getMenu().findItem(R.id.page_extrato).setChecked(true);
                openWebPage(destination.getUrl());
                break;

            case NOTIFICATION_CENTER:
                showFragment(showNoticesFragment());
                bottomNavigation.setVisibility(View.GONE);
                showNativeArea();
                break;

            // EXIT starts the logout flow instead of finishing directly; the activity ends when
            // the login service reports back.
            case EXIT:

                bottomNavigation.setVisibility(View.GONE);
                performLogout();

                break;

            default:
                break;
        }

    }

    /**
     * The order decides the outcome: app-to-app sessions confirm a cancel; a WebView on a logout
     * URL confirms a forced logout; the home destination, or none yet, confirms exit; otherwise
     * HOME_NATIVA goes home, PRE_LOGIN forces logout and other modes do nothing.
     */
    private void handleBackNavigation(){
        ErrorCodeFormatter.resetWebView(webView);
        if(isAppToApp){
            showExitConfirmation(MainActivity.this::cancelAndClose );
        }

        else if(webView != null && isLogoutUrl(webView.getUrl())){
            showExitConfirmation(MainActivity.this::forceLogout);
        }
        else if(isHomeDestination()){

            showExitConfirmation(MainActivity.this::handleExitRequest);

        }else{
            HomeMode loginMode = loginService.getHomeMode();

            if(loginMode == HomeMode.HOME_NATIVA){
                if(this.homeViewModel != null){
                    this.homeViewModel.getNavigator().goHome();
                }
            } else if (loginMode == HomeMode.PRE_LOGIN) {
               forceLogout();

            }

        }
    }

    /**
     * When the event's flag is true, starts observing the banner stream so that showBanner can
     * display it; any exception is logged and swallowed.
     */
    private void observeBannerIntercept(Event<Boolean> result){


        try{

            Boolean show = result.getContentIfNotHandled();

            if(show) {
                this.homeViewModel.getBannerIntercept().observe(this, MainActivity.this::showBanner);
            }

        }catch (Exception ex){
            AnalyticsLogger.logException(ex);
        }


    }

    /**
     * Used when the layout or the WebView cannot be set up; finishes with RESULT_ERROR, the
     * WEBVIEW_FAILURE action and its message.
     */
    private void showWebViewError(){
        ResultIntentBuilder builder = new ResultIntentBuilder();
        builder.setErrorAction(LoginErrorAction.WEBVIEW_FAILURE);
        builder.setMessage(getString(R.string.message_webview_error));
        finishWithIntent(builder.buildIntent());
    }

    /**
     * Asks the view model for the notification sign-up and answers the callback. persona 1 gets
     * three arguments: enabled flag, CPF handed to StringPadder.padLeft with width 11, and token.
     * Any other persona adds a JSON array of account ids, and its flag means the list is
     * non-empty: accounts a and b give true plus ["a","b"].
     */
    private void sendPushStatus(String callback,int persona){

        this.homeViewModel.getPushStatus(new ResultCallback<NotificationSignUp>() {
            @Override
            public void onError(AppError error) {

                    // Error replies keep the argument count of the success reply for that persona,
                    // with an empty array in the four-argument form.
                    String js = persona == 1 ? JS_FUNCTION_START + callback + "(false , 'error' , 'error');"
                         : JS_FUNCTION_START + callback + "(false , 'error' , 'error', '[]');";

                webView.loadUrl(js);
            }

            @Override
            public void onSuccess(NotificationSignUp value) {

                String js;

                if (persona == 1) {
                    js = JS_FUNCTION_START + callback + "(" + value.isEnableNotification() + " , '"+ StringPadder.padLeft(String.valueOf(value.getCpf()), 11) +"' , '" + value.getToken() + "');";
                } else {
                    List<String> ids = value.getAccounts();
                    JSONArray idArray = new JSONArray();
                    boolean hasIds = false;
                    if (ids != null) {
                        hasIds = ids.size() > 0;
                        idArray = new JSONArray(ids);
                    }
                    js = JS_FUNCTION_START + callback + "(" + hasIds + " , '"+ StringPadder.padLeft(String.valueOf(value.getCpf()), 11) +"' , '" + value.getToken() + "',"+ idArray + ");";
                }

                webView.loadUrl(js);

            }
        });
    }

    /**
     * Shows an unconsumed notification in a bottom sheet stored in the shared dialog field, which
     * all three button handlers dismiss; the positive button also opens the notification's path.
     */
    private void showHomeNotification(Event<HomeNotification> result){

        HomeNotification notification = result.getContentIfNotHandled();

        if(notification == null)
            return;

        dialog = new BottomSheetDialog(this);

        HomeNotificationBinding binding = HomeNotificationBinding.inflate(getLayoutInflater());

        binding.title.setText(notification.getTitle());
        binding.message.setText(notification.getMessage());
        binding.positiveButton.setText(notification.getLabelPositiveAction());
        binding.negativeButton.setText(notification.getLabelNegativeAction());

        binding.positiveButton.setOnClickListener((v) -> MainActivity.this.onNotificationPositive(notification,v) );
        binding.negativeButton.setOnClickListener( MainActivity.this::onNotificationNegative);
        binding.closeButton.setOnClickListener( MainActivity.this::onNotificationNeutral);

        dialog.setContentView( binding.getRoot());

        dialog.show();

    }

    /**
     * LegacyCompat is touched only on API 22 and below: cleanup runs before a scan starts, init
     * after its result.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void runLegacyCleanup() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            LegacyCompat.cleanup();
        }
    }


    /**
     * Receipts take the same permission-aware save path as salvarArquivo, with the receipt string
     * resource passed as the extension.
     */
    private void saveReceipt(String fileName,String base64Data){

        saveFile(fileName,getString(R.string.file_name_comprovante),base64Data);

    }

    @SuppressLint("ObsoleteSdkInt")
    private void runLegacyInit() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            LegacyCompat.init();
        }
    }

    /**
     * Collects result extras for finishWithIntent; every field starts empty, false or NONE, so the
     * caller always receives all six extras even when only a message or action was set.
     */
    private static class ResultIntentBuilder {
        private LoginErrorAction errorAction;
        private boolean disableBiometry;
        private String message;
        private String code;
        private String userAgent;
        private String storeRedirectUrl;

        public ResultIntentBuilder(){

            this.message = "";
            this.code = "";
            this.userAgent = "";
            this.storeRedirectUrl = "";
            this.disableBiometry = false; // by default!
            this.errorAction = LoginErrorAction.NONE; //by default!

        }

        /**
         * The error action travels as its enum name string.
         */
        public Intent buildIntent(){

            return new Intent()
                    .putExtra(EXTRA_MESSAGE, this.message)
                    .putExtra(EXTRA_CODE, this.code)
                    .putExtra(MainActivity.EXTRA_USER_AGENT, this.userAgent)
                    .putExtra(EXTRA_APP_ID_STORE_REDIRECT, this.storeRedirectUrl)
                    .putExtra(EXTRA_DESLIGAR_BIOMETRIA, this.disableBiometry)
                    .putExtra(EXTRA_ERROR_LOGIN_ACTION, errorAction.name());
        }


        public void setErrorAction(LoginErrorAction errorAction) {
            this.errorAction = errorAction;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setDisableBiometry(boolean disable) {
            this.disableBiometry = disable;
        }

        public void setStoreRedirectUrl(String storeRedirectUrl) {
            this.storeRedirectUrl = storeRedirectUrl;
        }
    }

    /**
     * Deferred form of the write, stored by saveFile in pendingAction while permission is
     * requested; it clears pendingAction after writing.
     */
    private void saveFileNow(String fileName, String extension, String base64Data) {
        FileSaver.saveBase64File(fileName, extension, base64Data, this);
        pendingAction = null;
    }

    /**
     * Switches from web to native content: stops page monitoring, shows the fragment area, hides
     * the WebView and loader, re-enables the bottom bar disabled by onBottomNavItemSelected, and
     * loads a blank page into the WebView.
     */
    private void showNativeArea(){

        webViewClient.stopMonitoring();
        fragmentArea.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        setLoadingVisible(false);
        bottomNavigation.setEnabled(true);
        clearWebView();

    }

    /**
     * Copies only keys present in the launch bundle, so an intent delivered through onNewIntent
     * leaves fields it lacks unchanged; loginType is read as a Serializable from the intent
     * itself.
     */
    private void readLaunchExtras() {

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){

            if(bundle.containsKey("br.com.melnedor.Caixa.IS_APP_TO_APP"))
                isAppToApp = bundle.getBoolean("br.com.melnedor.Caixa.IS_APP_TO_APP", false);

            if (bundle.containsKey("br.com.melnedor.Caixa.userName"))
                userName = bundle.getString("br.com.melnedor.Caixa.userName", "");

            if(bundle.containsKey("br.com.melnedor.Caixa.password"))
                password = bundle.getString("br.com.melnedor.Caixa.password", "");

            if(bundle.containsKey("br.com.melnedor.Caixa.segmento"))
                segment = bundle.getInt("br.com.melnedor.Caixa.segmento");

            if(bundle.containsKey("br.com.melnedor.Caixa.loginType"))
                loginType = (LoginBO.LoginMode) getIntent().getSerializableExtra("br.com.melnedor.Caixa.loginType");

            if(bundle.containsKey("br.com.melnedor.Caixa.refreshToken")){

                refreshToken = bundle.getString("br.com.melnedor.Caixa.refreshToken","");

            }
        }

    }

    /**
     * Binds every view-model stream to this activity's lifecycle; initHomeViewModel calls it
     * before loadHome. The navigator's destination stream is observed separately, once the menu
     * has loaded.
     */
    private void observeViewModel(){

        this.homeViewModel.getLoading().observe(this, this::onLoadingChanged);
        this.homeViewModel.getAccounts().observe(this, this::showAccountsError);
        this.homeViewModel.getNsgdAccounts().observe(this, this::onNsgdAccounts);
        this.homeViewModel.getMenu().observe(this, this::onMenuLoaded);
        this.homeViewModel.getErrorMessage().observe(this, this::showErrorAlert);
        this.homeViewModel.getWarningMessage().observe(this, this::showErrorAlert);
        this.homeViewModel.getClipboardPayment().observe(this, this::onPaymentFromClipboard);
        this.homeViewModel.getClipboardPixKey().observe(this, this::onPixKeyFromClipboard);
        this.homeViewModel.getShowAccounts().observe(this, this::showAccountsOptions);
        this.homeViewModel.getShowBanner().observe(this, this::observeBannerIntercept);
        this.homeViewModel.getBusinessAlert().observe(this, this::onBusinessAlert);
        this.homeViewModel.getRegistrationAlert().observe(this, this::onRegistrationData);
        this.homeViewModel.getHomeNotification().observe(this, this::showHomeNotification);
        this.homeViewModel.getFloatButtonEnabled().observe(this, this::onFloatButtonFlag);

    }


    /**
     * True when the URL starts with any of the configured deep-link prefixes.
     */
    private boolean isDeeplink(String url){

        String[] prefixes = UrlConstants.getDeeplinkPrefixes();

        for (String prefix: prefixes){

            if(url.startsWith(prefix))
                return true;
        }

        return false;
    }

    /**
     * Creates helpers that only need the activity: the token manager, the rating helper (started
     * at once) and the SMS retriever, which follows the activity lifecycle as an observer.
     */
    private void initServices(){

        tokenManager = new TokenManager(getApplicationContext());
        appRatingHelper = new AppRatingManager(MainActivity.this);
        appRatingHelper.start();

        smsRetriever = new SmsRetriverDelegate(this,successListener,errorListener);
        getLifecycle().addObserver(smsRetriever);



    }

    /**
     * Opens the notification's path with no title (id 0) and closes the sheet.
     */
    private void onNotificationPositive(HomeNotification notification,View view){

        openWebUrl(notification.getPath(),0);
        dialog.dismiss();

    }

    /**
     * The menu's arrival is when the home can be shown: destination observation starts, then first
     * access or showHomeOrRestore is chosen and the loader hides. A failed result with an error
     * ends the activity, and any exception ends it with the generic home error code.
     */
    private void onMenuLoaded(OperationResult<List<MenuGroup>> result){

        try {
            if(result.isSuccess()){
                observeHomeDestination();

                bottomNavigation.setVisibility(View.VISIBLE);

                if(homeViewModel.shouldShowFirstAccess()){
                    homeViewModel.getNavigator().goFirstAccess();
                }else{
                    showHomeOrRestore();
                }

                setLoadingVisible(false);

            }else{
                AppError error = result.getError();
                if(error != null){
                    showHomeError(error.getErrorMessage());
                }
            }
        }catch (Exception ex){
            AnalyticsLogger.logException(ex);
            showHomeError(getString(R.string.message_erro_Carregar_Home) + ErrorCodeFormatter.format( HomeMode.HOME_NATIVA+" - 1"));

        }


    }

    private void onNotificationNegative(View view){
        dialog.dismiss();
    }

    /**
     * Destination events reach applyDestination only after this is registered from onMenuLoaded.
     */
    private void observeHomeDestination(){
        this.homeViewModel.getNavigator().getDestination().observe(MainActivity.this, MainActivity.this::onHomeDestination);
    }

    private void onNotificationNeutral(View view){
        dialog.dismiss();
    }

    /**
     * Reads back what onSaveInstanceState stored; on a fresh start both fields stay as they were.
     */
    private void restoreState(Bundle savedInstanceState){
        if(savedInstanceState != null){
            homeDestination = savedInstanceState.getParcelable(HOME_DESTINATION_BUNDLE);
            currentFragmentTag = savedInstanceState.getString(HOME_CURRENT_FRAGMENT_TAG);
        }
    }

    /**
     * Disables the bar until showNativeArea or showWebPage re-enables it, so further taps are
     * ignored while navigation is under way. Returning true checks the tapped item; without a view
     * model nothing is selected.
     */
    private boolean onBottomNavItemSelected(MenuItem item){

        if(this.homeViewModel == null)
            return false;

        bottomNavigation.setEnabled(false);

        switch (item.getItemId()){

            case R.id.page_extrato:
                String baseUrl = getBaseUrl();
                String extratoPath = baseUrl + "/SIIBC/internamobile#!/extrato.processa";
                this.homeViewModel.getNavigator().goExtrato(extratoPath);


                return  true;

            case R.id.page_home:
                this.homeViewModel.getNavigator().goHome();
                return true;

            case R.id.page_menu:
                this.homeViewModel.getNavigator().goMenu();
                return  true;

            case R.id.page_pix:

                // goMenuItem returns false when no pix route exists; the bar is then re-enabled at
                // once and a toast shown, yet the item still reports true.
                boolean hasRoute = this.homeViewModel.getNavigator().goMenuItem("pix");

                if(!hasRoute) {

                        bottomNavigation.setEnabled(true);
                        ToastUtils.show(this, getString(R.string.message_menu_indisponivel));

                }
                return  true;



        }
        return false;
    }

    /**
     * The float button opens the web chat page through openWebChat.
     */
    private void setupFloatButton(){

        floatButton.setButtonOnClickListner(MainActivity.this::openWebChat);

    }

    private void showOpenFileError(){

            dialog = new AlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_title_open_file))
                    .setMessage(getString(R.string.alert_message_open_file_error))
                    .build();

            dialog.show();
    }

    private void setupToolbarListeners(){
        toolbar.setExitOnClickListner(MainActivity.this::onExitClicked);
        toolbar.setNavigatorOnClickListner(MainActivity.this::onNavigatorClicked);
        toolbar.setShareOnClickListner(MainActivity.this::onShareClicked);
    }

    /**
     * Logs instead of throwing when loading a token script fails.
     */
    private void loadUrlSafely(String url) {
        try {
            webView.loadUrl(url);
        } catch (Exception ex) {
           AnalyticsLogger.logException(ex);
        }
    }

    /**
     * The chrome client also observes the lifecycle and receives the file-chooser and capture
     * results routed from onActivityResult and onRequestPermissionsResult.
     */
    private void setupWebChromeClient(){

        webChromeClient = BaseWebChromeClient.create(this);
        webView.setWebChromeClient(webChromeClient);
        getLifecycle().addObserver(webChromeClient);

    }

    /**
     * Skipped when no WebView was bound. Otherwise the WebView starts hidden, with JavaScript and
     * DOM storage on, zoom controls off and JsBridge exposed as Android, and its page events go to
     * a BaseWebViewClient that calls back into this activity.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(){

        if(webView == null)
            return;

        // Reaplica os ajustes do WebView quando a configuração muda
        rootView.addView(new View(this) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                adjustWebView(webView);
            }
        });

        adjustWebView(webView);
        webView.setVisibility(View.GONE);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), ANDROID_JAVASCRIPT_OBJ);

        webViewClient = new BaseWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        setupWebChromeClient();

    }


    /**
     * Adds into the fragment area under a tag that showFragment later looks up with
     * findFragmentByTag.
     */
    private void addFragment(Fragment fragment ,String tag) {

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.areaFragment, fragment, tag)
                .commit();
    }

    private void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Only VIEW intents are routed: the fixed scanned-result URI goes to handleScannedPayment, a
     * known deep-link prefix to handleDeeplinkUrl, and otherwise the origin extra decides; a VIEW
     * intent without data counts as an empty URI.
     */
    private void handleIncomingIntent(Intent intent){

        if(intent == null) return;

        if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)){

            Uri uri = intent.getData();
            String uriString = uri != null ? uri.toString() : "";

            if(uriString.equals("gov.br.caixa.internetbanking://scanned")){
                handleScannedPayment(intent);
            } else if (isDeeplink(uriString)) {
                handleDeeplinkUrl(uriString);
            } else if(intent.hasExtra("origem-lsjkhdfjklsh")){
                handleOriginExtra(intent,uriString);
            }
        }
    }

    /**
     * Two origins park a shortcut with an empty value, the push origin passes the URI and push
     * identifier to handleDeeplink, and unknown origins are ignored.
     */
    private void handleOriginExtra(Intent intent,String uriString){
        String origem = intent.getStringExtra("origem-lsjkhdfjklsh");

        if(ShortcutType.SC_LOTERIA.toString().equals(origem)){
            navigationService.setPendingShortcut(ShortcutType.SC_LOTERIA,"");
        }else if(ShortcutType.SC_PIX_GENERATION.toString().equals(origem)){
            navigationService.setPendingShortcut(ShortcutType.SC_PIX_GENERATION,"");
        }else if("ORIGEM_PUSH_NOTIFICATION-sdluvsiodvn".equals(origem)){
            handlePushIntent(intent,uriString);
        }
    }

    /**
     * Maps the payment type to its shortcut; types outside the four listed cases return without
     * navigating.
     */
    private void startPayment(Payment payment){

        ShortcutType eventType;

        switch (payment.getType()){
            case BOLETO_BANCARIO:
                eventType = ShortcutType.PAGAMENTO_BOLETO;
                break;

            case PIX:
                eventType = ShortcutType.PAGAMENTO_PIX;
                break;

            case CONCESSIONARIA:
                eventType = ShortcutType.PAGAMENTO_CONCESSIONARIA;
                break;

            case ARRECADACAO:
                eventType = ShortcutType.PAGAMENTO_ARRECADACAO;
                break;

            default:
                return;
        }

        launchPayment(eventType,payment.getRepresentation());

    }

    private void showBanner(Event<BannerIntercept> bannerCommand){

        if(bannerCommand == null)
            return;

        BannerIntercept banner = bannerCommand.getContentIfNotHandled();

        if(banner == null)
            return;


        new BannerInterceptController(banner,this.bannerView,this.homeViewModel,this)
                .show();

    }

    /**
     * Restarts through the splash screen, forwarding why the app was opened: the original origin
     * extra if present, else shared text under its own origin marker, else a URL marker for VIEW
     * intents, else this class name. Shared text that reads back null adds no origin extra at all.
     */
    private void redirectToSplash(){
        Intent intent = getIntent();
        boolean hasOriginExtra = intent.hasExtra("origem-lsjkhdfjklsh");
        Intent splashIntent = new Intent(this, SplashScreen.class);

        if (hasOriginExtra) {
            splashIntent.putExtra("origem-lsjkhdfjklsh", intent.getStringExtra("origem-lsjkhdfjklsh"));
        } else if (SharedTextUtils.hasSharedText(intent)) {
            String text = SharedTextUtils.getSharedText(intent);
            if (text != null) {
                splashIntent.putExtra("origem-lsjkhdfjklsh", "ORIGEM_SHARED_TEXT-lskjdfklsdj");
                splashIntent.putExtra(Intent.EXTRA_TEXT, text);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            splashIntent.putExtra("origem-lsjkhdfjklsh", "ORIGEM_URL-sdkljflsdn");
        } else {
            splashIntent.putExtra("origem-lsjkhdfjklsh", this.getClass().getName());
        }

        startActivity(splashIntent);
        finish();
    }

    /**
     * While loading, the window ignores touches through FLAG_NOT_TOUCHABLE, so input stays blocked
     * until the view model reports false.
     */
    private void onLoadingChanged(Boolean show){

        if(statusText != null){
            statusText.setText(R.string.label_carregando);
        }

        setLoadingVisible(show);

        if(show){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Logs a leitura-barcode event with the outcome label and scan type. The duration is now minus
     * requestStartTime and is added only when a start was recorded: a scan started at 1000 ms and
     * ending at 3500 ms logs 2500. The finally block resets scanType and the start time even when
     * logging fails.
     */
    private void logScanResult(String data){

        try {

            String result = data;

            if("SUCCESS".equals(data)){
              result = "Sucesso";
            }else if(RESULT_CANCELLED.equals(data)){
                result = "Cancelado";
            }else if(RESULT_TIMEDOUT.equals(data)){
                result = "Expirado";
            }

            Map<String,String> dados = new HashMap<>();

            dados.put("resultado", result +" - " +scanType);

            long executionTime = Calendar.getInstance().getTimeInMillis() - requestStartTime;

            if(requestStartTime != 0){
                dados.put("duração",String.valueOf(executionTime));
            }

            AnalyticsLogger.logEvent("leitura-barcode",dados);

        }catch (Exception e){
            AnalyticsLogger.logException(e);
        }finally {
            scanType = "";
            requestStartTime = 0;
        }

    }

    /**
     * The push identifier is optional; without it handleDeeplink receives null as the hash.
     */
    private void handlePushIntent(Intent intent,String uriString){

        String pushIdentifier = null;

        if(intent.hasExtra("br.com.melnedor.Caixa.PUSH_IDENTIFICATOR")){
            pushIdentifier = intent.getStringExtra("br.com.melnedor.Caixa.PUSH_IDENTIFICATOR");
        }

        handleDeeplink(uriString,pushIdentifier);

    }

    /**
     * Registered as not exported, so only broadcasts from within the app, such as
     * sendSessionEndBroadcast, reach it; onDestroy unregisters it.
     */
    private void registerSessionReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ENCERRAR_SESSAO);
        ContextCompat.registerReceiver(this, sessionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Empty URIs are ignored. Once a user id exists, PushValidator checks the hash against it and
     * only a valid pair is dispatched; before login the deep link is parked without a check, for
     * later replay.
     */
    private void handleDeeplink(String uri,String hash){

        if(uri != null && !uri.isEmpty()){

            if(this.homeViewModel != null && this.homeViewModel.getUserId() != null){

                if(PushValidator.INSTANCE.isValid(hash,this.homeViewModel.getUserId()))
                    dispatchDeeplink(ShortcutType.DEEPLINK,uri,hash);

            }else{
                navigationService.setPendingDeeplink(ShortcutType.DEEPLINK,uri,hash);
            }
        }
    }

    /**
     * With a scanned value, format "128" parks a boleto payment and "256" a Pix payment carrying
     * that value; without a value the same formats park the scanner shortcuts instead. Any other
     * format parks nothing.
     */
    private void handleScannedPayment(Intent intent) {

        String value = intent.getStringExtra("EXTRA_SCANNED_VALUE");
        String format = intent.getStringExtra("EXTRA_SCANNED_TYPE");

             if(value != null && !value.isEmpty()){

                if("128".equals(format)){
                    navigationService.setPendingShortcut(ShortcutType.PAGAMENTO_BOLETO,value);
                }else if("256".equals(format)){
                    navigationService.setPendingShortcut(ShortcutType.PAGAMENTO_PIX,value);
                }

            }else if("128".equals(format)){
                 navigationService.setPendingShortcut(ShortcutType.SC_BARCODE_PAYMENT, "");
            }else if("256".equals(format)){
                 navigationService.setPendingShortcut(ShortcutType.SC_PIX_PAYMENT,"");
             }

    }

    /**
     * Clears the session store before finishing with RESULT_SAIR, so parked shortcuts and deep
     * links are dropped.
     */
    private void finishSession() {

        navigationService.clear();

        setLoadingVisible(false);
        setResult(RESULT_SAIR);

        finish();
    }

    /**
     * Stores the remote flag; the button appears at once only when the current destination is
     * HOME, otherwise showFloatButton reads the flag on the next HOME.
     */
    private void onFloatButtonFlag(OperationResult<Boolean> result){


        if(result.isSuccess()){

            floatButtonEnabled.set(result.getData());

            Destination destination = getCurrentDestination();

            if(floatButtonEnabled.get()){
                if(destination != null && destination.getType()== Destination.Type.HOME)
                    showFloatButton();
            }


        }
    }

    /**
     * Leaves the token response in the session store for the caller, then finishes with
     * RESULT_SAIR.
     */
    private void finishWithResult(String result) {
        navigationService.setTokenResponse(result);
        setResult(RESULT_SAIR);
        finish();
    }

    /**
     * Cancels any pending collapse and makes the button invisible while keeping its layout space.
     */
    private void resetFloatButton() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(floatButton != null){
            floatButton.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Writes at once when storage permission is held or on API 29 and later; otherwise keeps the
     * write in pendingAction and requests permission with code 101.
     */
    private void saveFile(String fileName, String extension, String base64Data) {

        if (PermissionUtils.hasStoragePermission(this) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileSaver.saveBase64File(fileName, extension, base64Data, this);
            pendingAction = null;
        } else {
            pendingAction = () -> saveFileNow(fileName, extension, base64Data);
            PermissionUtils.requestStoragePermission(this, 101);
        }
    }

    /**
     * Fade-in used by every animateView call.
     */
    Techniques animationTechnique = Techniques.FadeIn;

    /**
     * Remote switch for the float button, false until onFloatButtonFlag receives a successful
     * result.
     */
    private AtomicBoolean floatButtonEnabled = new AtomicBoolean(false);

    private class JsBridge {

        private void setToolbarVisibleFromJs(boolean visible) {
            setToolbarVisible(visible);
        }

        /**
         * Calls callback with value as one single-quoted argument and prints any failure.
         */
        private void runJsCallback(String callback, String value) {
            try {
                String js = JS_FUNCTION_START + callback + "('" + value + "');";
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same call without the try, used for clipboard text that was escaped beforehand.
         */
        private void runJsCallbackDirect(String callback, String value) {
            String js = JS_FUNCTION_START + callback + "('" + value + "');";
            webView.loadUrl(js);
        }

        /**
         * Answers "yes" or "no" depending on ErrorCodeFormatter.hasCamera.
         */
        private void sendCameraAvailability(String callback) {
            String value = ErrorCodeFormatter.hasCamera(MainActivity.this) ? "yes" : "no";
            webView.loadUrl(JS_FUNCTION_START + callback + "('" + value + "');");
        }

        private void reloadWebView() {
            try {
                webView.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void goHome(){
            if(homeViewModel != null){
                homeViewModel.getNavigator().goHome();
            }
        }

        @JavascriptInterface
        public void abrirComprovante(String nameFile, String base64Data) {
            saveReceipt(nameFile,base64Data);
        }

        @JavascriptInterface
        public void abrirURLExternamente(String urlAddress) {
            ExternalActions.openUrl(urlAddress, MainActivity.this);
        }

        @JavascriptInterface
        public void accountChanged(Conta conta) {
        }

        /**
         * Shows the page's message as a warning and then goes home; both steps run inside one
         * UI-thread task, so the dialog opens before navigation.
         */
        @JavascriptInterface
        public void alertaHorario(String msg){

            runOnUiThread(() -> {
                dialog = new AlertDialogBuilder(MainActivity.this)
                        .setTitle(getString(R.string.alert_title_warning))
                        .setMessage(msg)
                        .build();

                dialog.show();

                retornarCarrossel();
            });
        }

        /**
         * Shows or hides the toolbar share button on the UI thread.
         */
        @JavascriptInterface
        public void ativaCompartilhamento(boolean visible) {
            runOnUiThread(() -> setToolbarVisibleFromJs(visible));
        }

        /**
         * true asks the rating helper for a review, false cancels it.
         */
        @JavascriptInterface
        public void avaliaAPP(boolean show){

            if(show){
                appRatingHelper.requestReview();
            }else{
                appRatingHelper.cancel();
            }
        }

        @JavascriptInterface
        public void compartilharTexto(String textTitle, String textContent) {
            ExternalActions.shareText(MainActivity.this, textTitle, textContent);
        }

        /**
         * Token calls answer asynchronously through the shared listeners, which load the script
         * string TokenManager produces.
         */
        @JavascriptInterface
        public void getActiveWalletId(String functionCallJS){
            tokenManager.getActiveWalletId(functionCallJS,MainActivity.this,successListener,errorListener);
        }

        /**
         * Each scan entry point stores the callback, then picks a ScanType and request code; the
         * result returns through onActivityResult to onQrScanResult or onAtmQrScanResult.
         */
        @JavascriptInterface
        public void getBarCode(String functionCallJS) {

            jsCallback = functionCallJS;
            startScan(ScanType.ITF.name(), REQUEST_BARCODE_ACTIVITY ,false);

        }

        @JavascriptInterface
        public void getKeyFromContact(String functionCallJS) {
            jsCallback = functionCallJS;
            openContacts();
        }

        @JavascriptInterface
        public void getKeyFromUserAccount(String functionCallJS) {
            jsCallback = functionCallJS;
            openUserProfile();
        }

        /**
         * Sends the stored app-to-app token, or an empty string when none is stored.
         */
        @JavascriptInterface
        public void getLastWalletAppToAppToken(String functionCallJS) {

            String lastTokenKey =  navigationService.getLastWalletAppToAppToken();
            String tokenKey = lastTokenKey != null ? lastTokenKey : "";

            runOnUiThread(() -> runJsCallback(functionCallJS, tokenKey));
        }

        @JavascriptInterface
        public void getListTokens(String functionCallJS) {
            tokenManager.getTokens(functionCallJS,successListener,errorListener );
        }

        @JavascriptInterface
        public void getQRCode(String functionCallJS) {
            jsCallback = functionCallJS;
            startScan(ScanType.QR_CODE.name(), REQUEST_BARCODE_ACTIVITY,false);
        }

        @JavascriptInterface
        public void getQRCodesFromAtm(String functionCallJS) {
            jsCallback = functionCallJS;
            startScan(ScanType.MULTIPLE_QR_CODES.name(), REQUEST_QRCODE_ATM_ACTIVITY,false);
        }

        /**
         * Persona values 1 and 2 select the three- and four-argument reply forms in
         * sendPushStatus.
         */
        @JavascriptInterface
        public void getStatusPush(String functionCallJS) {
            sendPushStatus(functionCallJS,1);
        }

        @JavascriptInterface
        public void getStatusPushPJ(String functionCallJS) {
            sendPushStatus(functionCallJS,2);
        }

        @JavascriptInterface
        public void getTextFromClipBoard(String functionCallJS) {

            String clipBoardText = ExternalActions.getClipboardText(MainActivity.this);
            // O texto vai dentro de uma string JS entre aspas simples
            String content = clipBoardText != null ? StringPadder.escape(clipBoardText) : "";
            runOnUiThread(() -> runJsCallbackDirect(functionCallJS, content));
        }

        /**
         * Makes the same TokenManager call as getListTokens.
         */
        @JavascriptInterface
        public void getTokenState(String functionCallJS) {
            tokenManager.getTokens(functionCallJS,successListener,errorListener);
        }

        @JavascriptInterface
        public void hasCamera(String functionCallJS) {
            runOnUiThread(() -> sendCameraAvailability(functionCallJS));
        }

        /**
         * Finishes on the UI thread without setting a result code.
         */
        @JavascriptInterface
        public void logoff() {
            runOnUiThread(() -> {
                finish();
            });

        }

        @JavascriptInterface
        public void openWhatsApp(String phoneNumber, String textMessage) {
            ExternalActions.openWhatsApp(MainActivity.this, phoneNumber, textMessage);
        }

        /**
         * Only errorListener is handed to TokenManager here.
         */
        @JavascriptInterface
        public void pushTokenize(String customerProviderTokenKey, String tkAppName,String card, String prevWallet, String functionCallJS){
            tokenManager.pushTokenize(customerProviderTokenKey,tkAppName,card,prevWallet,functionCallJS,MainActivity.this,errorListener);
        }

        @JavascriptInterface
        public void reload() {
            runOnUiThread(() -> reloadWebView());
        }

        /**
         * Returns the callback key as the token response and finishes with RESULT_SAIR.
         */
        @JavascriptInterface
        public void responseAtivarToken(String callbackKey){
            finishWithResult(callbackKey);
        }

        @JavascriptInterface
        public void retornarCarrossel() {
            runOnUiThread(() -> goHome());
        }

        @JavascriptInterface
        public void salvarArquivo(String fileName, String extension, String base64Data) {
            saveFile(fileName, extension, base64Data);
        }

        /**
         * Forwards the folder with the literal file name "default".
         */
        @JavascriptInterface
        public void scanFileInStorage(String folder,String fileName){
            scanLocalFile(folder,"default");
        }

        /**
         * Opens the shared-barcode screen for the file; exceptions while starting it are dropped.
         */
        @JavascriptInterface
        public void scanLocalFile(String folder,String fileName){

            openBarcodeShare(folder,fileName);

        }

        /**
         * Delegate to the inherited secure-mode switches.
         */
        @JavascriptInterface
        public void setSecureModeOff(){
            disableSecureMode();
        }

        @JavascriptInterface
        public void setSecureModeOn(){
            enableSecureMode();
        }

        /**
         * These forms pass a null callback, so the page receives no reply.
         */
        @JavascriptInterface
        public void setStatusPush(boolean active){
            setStatusPushV3(active,null);
        }

        @JavascriptInterface
        public void setStatusPushPJ(boolean active, String list) {
            setStatusPushPJV3(active,list,null);
        }

        /**
         * Parses list as a JSON string array with Gson and sends it with the flag; when a callback
         * is given the page receives true or false. Parse or call exceptions are swallowed and no
         * reply is sent.
         */
        @JavascriptInterface
        public void setStatusPushPJV3(boolean active, String list,String callback) {

            try{

                Type listType = new TypeToken<List<String>>(){}.getType();

                List<String> idList = GsonProvider.INSTANCE.getGson().fromJson(list,listType);

                MainActivity.this.homeViewModel.setPushStatusPJ(active,idList, new ResultCallback<Boolean>() {
                    @Override
                    public void onError(AppError error) {

                        if(callback != null){
                            String js = JS_FUNCTION_START + callback + "(false);";
                            webView.loadUrl(js);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean value) {

                        if(callback != null){
                            String js = JS_FUNCTION_START + callback + "(true);";
                            webView.loadUrl(js);
                        }
                    }
                });

            }catch(Exception e){
            }


        }

        /**
         * Same flow without the id list; the page is answered only when a callback is given.
         */
        @JavascriptInterface
        public void setStatusPushV3(boolean active,String callback){

            MainActivity.this.homeViewModel.setPushStatus(active, new ResultCallback<Boolean>() {
                @Override
                public void onError(AppError error) {

                    if(callback != null){
                        String js = JS_FUNCTION_START + callback + "(false);";
                        webView.loadUrl(js);
                    }
                }

                @Override
                public void onSuccess(Boolean value) {

                    if(callback != null){
                        String js = JS_FUNCTION_START + callback + "(true);";
                        webView.loadUrl(js);
                    }
                }
            });
        }

        /**
         * Automatic scan, the only entry point that asks the scanner to show its alert.
         */
        @JavascriptInterface
        public void startScanner(String functionCallJS) {
            jsCallback = functionCallJS;
            startScan(ScanType.AUTOMATIC.name(), REQUEST_BARCODE_ACTIVITY,true);

        }

        /**
         * The SMS delegate replies through the shared listeners and onTokenMessage.
         */
        @JavascriptInterface
        public void startSmsRetriver(String callback){
            smsRetriever.startRetriever(callback);

        }
    }

    /**
     * LegacyCompat is re-initialised first on API 22 and below. RESULT_OK sends the scanned value
     * to jsCallback; cancel and result code 18123 go through notifyScanResult as CANCELLED and
     * TIMEDOUT; other codes are ignored.
     */
    void onQrScanResult(Intent data,int resultCode){

        runLegacyInit();

        switch (resultCode){

            case RESULT_OK:

                handleScannedIntent(data);
                break;

            case RESULT_CANCELED:
                notifyScanResult(RESULT_CANCELLED);
                break;
            case 18123:
                notifyScanResult(RESULT_TIMEDOUT);
                break;

        }
    }

    void onTokenizeResult(Intent data,int resultCode){
        tokenManager.onTokenizeResult(data,resultCode,successListener,errorListener);
    }

    void onPermissionResult(int resultCode){
        tokenManager.onPermissionResult(resultCode,MainActivity.this,successListener,errorListener);
    }

    /**
     * Same handling for the ATM multi-QR scan; here notifyScanResult does reach the page, because
     * scanType is MULTIPLE_QR_CODES.
     */
    void onAtmQrScanResult(Intent data,int resultCode){

        runLegacyInit();

        switch (resultCode){

            case RESULT_OK:

                handleScannedIntent(data);

                break;

            case RESULT_CANCELED:
                notifyScanResult(RESULT_CANCELLED);
                break;
            case 18123:
                notifyScanResult(RESULT_TIMEDOUT);
                break;

        }
    }

    /**
     * WebView.loadUrl must run on the UI thread and listener callbacks may arrive elsewhere, so
     * each token or SMS script is posted there.
     */
    protected void onTokenMessage(String javascriptFunction){
        runOnUiThread(() -> loadUrlSafely(javascriptFunction) );
    }

    /**
     * Any failure while handing the chosen file to the chrome client becomes an upload error
     * alert.
     */
    void onFileUploadResult(Intent data,int resultCode){

        try{
            webChromeClient.handleActivityResult(data,resultCode);
        }catch (Exception ex){

           dialog = new AlertDialogBuilder(MainActivity.this)
                    .setTitle(getString(R.string.alert_title_warning))
                    .setMessage(getString(R.string.message_file_upload_error))
                    .build();

           dialog.show();


        }


    }

    /**
     * Non-cancelable yes/no dialog; yes maps the payment to a shortcut through startPayment, no
     * does nothing.
     */
    protected void onPaymentFromClipboard(Payment payment){

        new ConfirmDialogBuilder(MainActivity.this)
                .setTitle(payment.getType().getDescription())
                .setMessage(getString(R.string.mensagem_pagamento_clipboard,payment.getType().getDescription(),payment.getType().getDescription()))
                .setPositiveButton(getString(R.string.button_label_sim), () -> confirmPayment(payment))
                .setNegativeButton(getString(R.string.button_label_nao), null)
                .setCancelable(Boolean.FALSE)
                .build()
                .show();

    }

    /**
     * Same confirmation for a Pix key found in the clipboard; yes launches a PAGAMENTO_PIX_KEY
     * shortcut with the key's representation.
     */
    protected void onPixKeyFromClipboard(PixKey key){

        new ConfirmDialogBuilder(MainActivity.this)
                .setTitle(getString(R.string.message_title_chave_pix))
                .setMessage(getString(R.string.mensagem_pix_key_clipboard,key.getType().getDescription()))
                .setPositiveButton(getString(R.string.button_label_sim), () -> confirmPixKey(key))
                .setNegativeButton(getString(R.string.button_label_nao), null)
                .setCancelable(Boolean.FALSE)
                .build()
                .show();
    }

    void onContactResult(Intent data, int resultCode){
        sendContactToWeb(data,resultCode);
    }

    void onUserAccountResult(Intent data,int resultCode){
        sendContactToWeb(data,resultCode);
    }


    @Override
    public void showLoading(String text) {
        if(statusText != null){
            statusText.setText(text);
        }
    }

    private void confirmPayment(Payment payment){
        startPayment(payment);
    }

    /**
     * With no view model or no destination yet this counts as home, so the back action then asks
     * to exit.
     */
    private boolean isHomeDestination(){

        if(this.homeViewModel == null)
            return true;

        Event<Destination> cmd = this.homeViewModel.getNavigator().getDestination().getValue();

        return (cmd == null) || cmd.peekContent().getType() == Destination.Type.HOME;
    }

    /**
     * Precedence: a shortcut parked for this user id, then the destination restored from saved
     * state, then plain home plus a clipboard check. homeLoaded is set after every branch, so
     * later resumes can replay new shortcuts.
     */
    private void showHomeOrRestore(){
        if(navigationService.hasPendingShortcut(this.homeViewModel.getUserId())){
            this.homeViewModel.getNavigator().navigateTo(navigationService.getPendingDestination().getContentIfNotHandled());
        }else{


            if(homeDestination != null){
                this.homeViewModel.getNavigator().restore(homeDestination);
            }else{
                this.homeViewModel.getNavigator().goHome();
                scheduleClipboardCheck();
            }

        }

        homeLoaded.set(true);

    }

    private void confirmPixKey(PixKey key){
        launchPixPayment(key);
    }

    /**
     * Substring match, so a logout marker anywhere in the URL counts.
     */
    private boolean isLogoutUrl(String url) {

        if(url == null)
            return false;

        String[] logoutUrls = UrlConstants.URLS_RETURN_LOGOUT;

        for (String logoutUrl : logoutUrls) {
            if (url.contains(logoutUrl))
                return true;
        }

        return false;
    }

    private Fragment showMenuFragment() {
        if(menuFragment == null){
            menuFragment = new MenuFragment();
            addFragment(menuFragment,"menu-fragment");
        }
        return menuFragment;
    }

    private Fragment showFirstAccessFragment() {

        if(firstAccessFragment == null){
            firstAccessFragment = new FirstAccessFragment();
            addFragment(firstAccessFragment,"first-access-fragment");
        }
        return firstAccessFragment;

    }

    /**
     * Always replaces the previous instance, so the screen starts fresh on each visit.
     */
    private Fragment showEditNicknameFragment() {

        if(editNicknameFragment != null){
            removeFragment(editNicknameFragment);
        }

        editNicknameFragment = new EditNicknameFragment();
        addFragment(editNicknameFragment,"edit-apelido-fragment");
        return editNicknameFragment;
    }

    private Fragment showSubmenuFragment(){

        if(submenuFragment == null){
            submenuFragment = new SubmenuFragment();
            addFragment(submenuFragment,"submenu-fragment");
        }
        return submenuFragment;
    }

    private Fragment showNoticesFragment(){

        if(noticesFragment != null){
            removeFragment(noticesFragment);
        }

        noticesFragment = new NoticesListFragment();
        addFragment(noticesFragment,"avisos-list-fragment");
        return noticesFragment;
    }

    /**
     * Persona 2 and 3 select their own home fragments and any other value the default one; an
     * existing fragment of the right type is refreshed instead of replaced. Missing accounts data
     * makes the lookup throw, which returns null, and showFragment then does nothing.
     */
    private Fragment showHomeFragment(){

        try{
            ContasResponse accounts =   this.homeViewModel.getAccounts().getValue().getData();

            int persona = accounts.getPersona();

            BaseHomeFragment newfragment;

            switch (persona){
                case 2:

                    if(currentFragment instanceof HomeConveniadosFragment){
                        newfragment = currentFragment;
                        currentFragment.refresh();
                    }else{
                        newfragment = new HomeConveniadosFragment();
                        replaceHomeFragment(currentFragment,newfragment);
                    }

                    break;
                case 3:

                    if(currentFragment instanceof HomeCampoFragment){
                        newfragment = currentFragment;
                        currentFragment.refresh();
                    }else{
                        newfragment = new HomeCampoFragment();
                        replaceHomeFragment(currentFragment,newfragment);
                    }

                break;
                default:

                    if(currentFragment instanceof HomeFragment){
                        newfragment = currentFragment;
                        currentFragment.refresh();
                    }else{
                        newfragment = new HomeFragment();
                        replaceHomeFragment(currentFragment,newfragment);
                    }

                break;

            }

            currentFragment = newfragment;
            return currentFragment;

        }catch (Exception ex){
            return null;
        }
    }


    /**
     * Removal and addition share one transaction, and the new fragment always takes the
     * home-fragment tag.
     */
    private void replaceHomeFragment(BaseHomeFragment oldFragment, BaseHomeFragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if (oldFragment != null)
            transaction.remove(oldFragment);

        transaction.add(R.id.areaFragment, newFragment,"home-fragment").commit();

    }

    /**
     * Updates the toolbar for the current destination, hides whatever currentFragmentTag names,
     * shows the next fragment and remembers its tag. The next fragment was already added by its
     * show helper in an earlier commit.
     */
    private void showFragment(Fragment nextFragment){

        if(nextFragment == null) return;

        updateToolbarForDestination();


        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();



        Fragment lastFragment = fragmentManager.findFragmentByTag(currentFragmentTag);

        if ( lastFragment != null )
            transaction.hide(lastFragment);

        currentFragmentTag = nextFragment.getTag();

        transaction.show(nextFragment).commit();

        animateView(fragmentArea);

    }

    private void openWebChat(View view){
      String qualifiedUrl = "/sinbc/nb/home#!/sinbc-servicos/nb/webchat/abrirConversa";
      openWebUrl(qualifiedUrl,R.string.label_title_web_chat);
    }

    /**
     * Chooses toolbar mode and title bar per destination: HOME hides the title; MENU and PIX_MENU
     * use MAIN_NATIVE with a title; the other native screens use NATIVE with a title; statement
     * and other web pages start in loading modes that showWebPage switches once the page loads.
     */
    private void updateToolbarForDestination(){
        Destination destination = getCurrentDestination();

        if(destination == null)
            return;

        if(destination.getType() == Destination.Type.HOME){
            toolbar.setMode(MainToolBar.ToolBarMode.HOME);
            animateView(toolbar);
            titleBar.setVisibility(View.GONE);
        }else if(destination.getType() == Destination.Type.MENU || destination.getType() == Destination.Type.PIX_MENU){
            toolbar.setMode(MainToolBar.ToolBarMode.MAIN_NATIVE);
            animateView(toolbar);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText(destination.getTitle());
            animateView(titleBar);
        }else if(destination.getType() == Destination.Type.SELECTED_MENU || destination.getType() == Destination.Type.NOTIFICATION_CENTER || destination.getType() == Destination.Type.FIRST_ACCESS
        || destination.getType() == Destination.Type.EDIT_APELIDO){

            toolbar.setMode(MainToolBar.ToolBarMode.NATIVE);
            animateView(toolbar);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText(destination.getTitle());
            animateView(titleBar);



        }else if(destination.getType() == Destination.Type.EXTRATO_WEB_PAGE){
            toolbar.setMode(MainToolBar.ToolBarMode.MAIN_WEB_LOADING);
            animateView(toolbar);
            titleBar.setVisibility(View.GONE);
        }else if(destination.getType() == Destination.Type.WEB_PAGE){
            toolbar.setMode(MainToolBar.ToolBarMode.WEB_LOADING);
            animateView(toolbar);
            titleBar.setVisibility(View.GONE);
        }

    }

    private void animateView(View view){
        YoYo.with(animationTechnique).duration(TRANSITION_DURATION).playOn(view);
    }

    private void onExitClicked(View view){
        homeViewModel.getNavigator().exit();
    }

    /**
     * Only the share button changes; the toolbar itself stays.
     */
    private void setToolbarVisible(boolean visible){
        if(visible){
            toolbar.showShareButton();
        }else{
            toolbar.hideShareButton();
        }
    }

    private void onNavigatorClicked(View view){
        handleBackNavigation();
    }

    /**
     * Runs once the page has loaded: hides the page header, moves the toolbar out of its loading
     * mode, and reveals the WebView that openWebPage kept hidden.
     */
    private void showWebPage(Destination destination){

        hideWebHeader();

        if(destination.getType() == Destination.Type.EXTRATO_WEB_PAGE) {
            toolbar.setMode(MainToolBar.ToolBarMode.MAIN_WEB);
        }else{
            toolbar.setMode(MainToolBar.ToolBarMode.WEB);
        }

        animateView(toolbar);
        webView.setVisibility(View.VISIBLE);
        setLoadingVisible(false);
        bottomNavigation.setEnabled(true);
        animateView(webView);


    }

    private void onShareClicked(View view){
        shareContent();
    }

    /**
     * Records activity time when the activity stops; checkLoginOnStart asks the login service
     * about a timeout on the next start.
     */
    private void onStopLogin(){
        if(loginService != null){
            loginService.markActivityTime();
        }
    }

    private void playFloatButton() {

        if(floatButton != null){

            floatButton.animateToFab();

        }
    }

    /**
     * Does nothing while the remote flag is off. Otherwise pending collapses are cancelled, the
     * message form is shown, and animateToFab runs INTERVAL_FLOAT_BUTTON ms later.
     */
    private void showFloatButton() {

        if(!floatButtonEnabled.get())
            return;

        handler.removeCallbacksAndMessages( null);
        floatButton.setVisibility(View.VISIBLE);
        floatButton.showMessageButton();
        handler.postDelayed(MainActivity.this::playFloatButton, INTERVAL_FLOAT_BUTTON);

    }

    /**
     * Records the scan type and start time that logScanResult uses, then starts the scanner for a
     * result under requestCode. The name must be a ScanType constant, since valueOf throws for any
     * other string.
     */
    private void startScan(String scanTypeName,int requestCode,boolean showAlert){

        runLegacyCleanup();

        scanType = scanTypeName;

        requestStartTime = Calendar.getInstance().getTimeInMillis();

        Intent intent =  ScannerIntentFactory.INSTANCE.withAlert(showAlert).withScanType(ScanType.valueOf(scanTypeName)).build(MainActivity.this);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Request codes 4001 and 5001 match the cases in onActivityResult that forward to
     * sendContactToWeb.
     */
    private void openContacts(){
        ContactsActivity_.intentBuilder(MainActivity.this).startForResult(4001);
    }

    private void openUserProfile(){
        UserProfileActivity_.intentBuilder(MainActivity.this).startForResult(5001);
    }

    private void openBarcodeShare(String folder,String fileName){
        try {
            SharedBarCodeActivity_.createIntentBuilder(MainActivity.this).folder(folder).fileName(fileName).startForResult(REQUEST_SCAN_FILE);
        } catch (Exception ex) {
        }
    }

    /**
     * Loads a blank page; failures are logged.
     */
    private void clearWebView(){
        try{
            webView.loadUrl("about:blank");
        }catch (Exception ex){
            AnalyticsLogger.logException(ex);
        }
    }

    private void launchPixPayment(PixKey key){
        launchPayment(ShortcutType.PAGAMENTO_PIX_KEY,key.getRepresentation());
    }

    /**
     * Null or empty URLs are ignored. The fragment area and WebView hide behind the loader and
     * monitoring starts; onPageLoaded later shows the page. For the statement, the loaded flag is
     * read before being set, and a reload happens only on the same URL with the flag false, so the
     * first visit reloads and later ones call loadUrl.
     */
    private void openWebPage(String url) {

        if(url != null && !url.isEmpty()){

            fragmentArea.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            webViewClient.startMonitoring();
            statusText.setText(getString(R.string.label_carregando));
            setLoadingVisible(true);

            if(url.contains("/SIIBC/internamobile#!/extrato.processa")){
                boolean isLoadingExtrato = false;
                if (this.homeViewModel != null) {
                  isLoadingExtrato=  this.homeViewModel.isExtratoLoaded();
                    this.homeViewModel.setExtratoLoaded(true);
                }
                if(url.equals(webView.getUrl()) && !isLoadingExtrato ) {
                    webView.reload();
                }else{
                    webView.loadUrl(url);
                }
            }else{
                if(url.equals(webView.getUrl())) {
                    webView.reload();
                }else{
                    webView.loadUrl(url);
                }
            }
            updateToolbarForDestination();
        }

    }

    /**
     * The event only signals; the dialog uses the current accounts value and appears only when it
     * succeeded. Dialog actions open account pages or pass the choice to the view model.
     */
    private void showAccountsOptions(Event<?> event){

        if(event.getContentIfNotHandled() == null)
            return;

        OperationResult<ContasResponse> accounts = this.homeViewModel.getAccounts().getValue();

        if(accounts != null && accounts.isSuccess()){

            ContasResponse response = accounts.getData();

            new AccountsDialog().show(response, this, new AccountsDialog.Listener() {
                @Override
                public void onManageAccounts() {
                    if(homeViewModel == null)
                        return;

                    openWebUrl("/sinbc/nb/home#!/sinbc-gerenciamento/nb/contas/inicio",
                            R.string.label_title_gerenciar_contas);
                }

                @Override
                public void onAddAccount() {
                    if(homeViewModel == null)
                        return;

                    homeViewModel.getNavigator().goWebPage(AccountUrls.addAccount(homeViewModel.getBaseUrl()), "Adicionar Conta");
                }

                @Override
                public void onAccountSelected(Conta conta) {
                    if(homeViewModel == null)
                        return;

                    homeViewModel.selectAccount(conta);
                }

                @Override
                public void onOptionSelected(int option) {
                    homeViewModel.selectAccountOption(option);
                }
            });
        }
    }

    /**
     * Runs before handleIncomingIntent in onCreate, which writes shortcuts into navigationService.
     */
    private void initBusinessObjects(){
        this.urlConfig = UrlConfigBO_.getInstance_(this.getApplicationContext(),null);
        this.loginService = LoginBO_.getInstance(this.getApplicationContext());
        this.accountService = AccountBO_.getInstance_(this.getApplicationContext());
        this.navigationService = SessionBO.getInstance_(this.getApplicationContext());
    }

    /**
     * Cancelable yes/no dialog that runs action on yes; failures to build or show it are logged.
     */
    private void showExitConfirmation(ConfirmDialogBuilder.OnConfirmListener action) {

        try{
            new ConfirmDialogBuilder(this).setTitle(getString(R.string.title_sair))
                    .setMessage("Tem certeza que deseja sair?")
                    .setPositiveButton(getString(R.string.button_label_sim), action)
                    .setNegativeButton(getString(R.string.button_label_nao), null)
                    .setCancelable(Boolean.TRUE)
                    .build()
                    .show();
        }catch (Exception ex){
            AnalyticsLogger.logException(ex);
        }


    }

    private void cancelAndClose() {
        finishWithResult("canceled");
    }

    /**
     * If the layout cannot be set the activity finishes with a WebView error and every view field
     * stays null, which onCreate detects through webView before calling setupViews.
     */
    private void bindViews(){

        try{
            setContentView(R.layout.activity_main);
        }catch (Exception ex){
            showWebViewError();
           return;
        }

        this.rootView = findViewById(R.id.rootView);
        this.toolbar = findViewById(R.id.toolbar);
        this.titleBar = findViewById(R.id.title_bar);
        this.appBarLayout = findViewById(R.id.appBarLayout);

        this.webView = findViewById(R.id.webview);
        this.loadingContainer = findViewById(R.id.loadingContainer);
        this.floatButton = findViewById(R.id.cfbFaleComCaixa);
        this.statusText = findViewById(R.id.status);
        this.titleText = findViewById(R.id.txtTitle);
        this.fragmentArea = findViewById(R.id.areaFragment);
        this.bottomNavigation = findViewById(R.id.bottom_navigation);
        this.bannerView = findViewById(R.id.bannerViewIntercept);



    }

    /**
     * Each destination event is applied once; a consumed event yields null and is skipped.
     */
    private void onHomeDestination(Event<Destination> cmd){

        Destination destination = cmd.getContentIfNotHandled();

        if(destination == null)
            return;

        applyDestination(destination);

    }

    /**
     * Needs both the WebView and the login service: a missing WebView ends with a WebView error, a
     * missing service just returns. The service joins the lifecycle, the web session is cleared,
     * and login runs with this activity as its LoginCallback.
     */
    private void startLogin() {

        if(webView == null || loginService == null){

            if(webView == null)
                showWebViewError();

            return;
        }

        userAgent = webView.getSettings().getUserAgentString();
        getLifecycle().addObserver(loginService);

        BaseWebViewManager.getInstance().clearSession();
        loginService.login(userName,password,segment,userAgent,loginType,refreshToken,MainActivity.this);


    }

    protected void onSessionEnded() {
        setResult(RESULT_SAIR);
        finish();
    }

    /**
     * setIntent makes getIntent return the new intent that readLaunchExtras reads; shortcuts
     * parked by handleIncomingIntent are replayed by restoreHomeIfReady when onResume follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readLaunchExtras();
        handleIncomingIntent(intent);
    }

    /**
     * Prefixes the view model's base URL to path; titleId 0 means an empty title. Any exception is
     * swallowed and nothing opens.
     */
    protected void openWebUrl(String path, int titleId) {
        try{

            if(this.homeViewModel == null)
                return;

            String domain = this.homeViewModel.getBaseUrl();

            String qualifiedUrl = domain+path;

            String title = titleId != 0 ? getString(titleId) : "";

            this.homeViewModel.getNavigator().goWebPage(qualifiedUrl,title);

        }catch (Exception ex){

        }
    }

    /**
     * Order: base setup, app bar sizing, root view, loader shown, WebView, toolbar listeners,
     * float button, bottom navigation listener.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    void setupViews() {
        super.setupViews();
        setupAppBar(appBarLayout,rootView);
        setupRootView(rootView);
        setLoadingVisible(true);
        setupWebView();
        setupToolbarListeners();
        setupFloatButton();
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

    }

    /**
     * Colours the status bar and sizes the app bar from the screen height; any failure is silently
     * ignored.
     */
    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void setupAppBar(View appBar, View root) {
        try {
            int color = ContextCompat.getColor(this, R.color.newPrimaryColor);
            getWindow().setStatusBarColor(color);

            // The height is 8.5% of the display height rounded up: 1920 px gives ceil(163.2) = 164
            // px.
            int height = (int) Math.ceil(getResources().getDisplayMetrics().heightPixels * 0.085);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) appBar.getLayoutParams();
            layoutParams.height = height;
            appBar.setLayoutParams(layoutParams);
        } catch (Exception ex) {
        }
    }

    /**
     * Replaces all content with the loader showing the exit label, then hands off to
     * loginService.logout.
     */
    @Override
    protected void performLogout() {
        ErrorCodeFormatter.resetWebView(webView);

        if(statusText != null){
            statusText.setText(getString(R.string.label_sair));
        }

        if(fragmentArea != null){
            fragmentArea.setVisibility(View.GONE);
        }

        if(webView != null){
            webView.setVisibility(View.GONE);
        }

        if(bottomNavigation != null){
            bottomNavigation.setVisibility(View.GONE);
        }

        setLoadingVisible(true);
        loginService.logout();
    }

    /**
     * Both web back and close requests take one step back in the navigator.
     */
    @Override
    public void onWebBackRequested() {
        if(homeViewModel != null)
            homeViewModel.getNavigator().back();
    }

    @Override
    public void onWebCloseRequested() {
        if(homeViewModel != null)
            homeViewModel.getNavigator().back();
    }

    /**
     * Compares the value stored under HomeActivity's class name with the ACCOUNT login origin.
     */
    @Override
    protected boolean isAccountLogin() {
        String callerActivityClassName = MapSerializer.read(getApplicationContext(), HomeActivity.class.getName());
        return  LoginOrigin.ACCOUNT.getValue().equals(callerActivityClassName);

    }

    /**
     * willFinishActivity true logs in and marks the activity initialized. Otherwise login runs
     * again only when already initialized and not timed out; anything else restarts through the
     * splash screen.
     */
    @Override
    protected void initActivity(boolean willFinishActivity) {

        if (willFinishActivity) {
            startLogin();
            initialized = Boolean.TRUE;
        } else {
            if (initialized && loginService != null && !loginService.isTimedOut()) {
                startLogin();
            } else {
                redirectToSplash();
            }
        }
    }

    /**
     * Only WEB_PAGE and EXTRATO_WEB_PAGE destinations reveal the WebView; loads under native
     * destinations, such as the blank page from clearWebView, change nothing.
     */
    @Override
    public void onPageLoaded() {

        Destination destination = getCurrentDestination();


        if(destination == null)
            return;

        if(destination.getType() == Destination.Type.EXTRATO_WEB_PAGE  || destination.getType() == Destination.Type.WEB_PAGE){
            showWebPage(destination);
        }

    }

    @Override
    public void openExternalUrl(String url) {
        ExternalActions.openUrl(url, MainActivity.this);
    }

    /**
     * The login service decides which URLs are intercepted; without it the method returns false.
     */
    @Override
    public boolean handleUrlLoading(String url, String pageTitle) {

        if(loginService != null){
            return loginService.shouldOverrideUrl(url,pageTitle);
        }
        return false;
    }

    /**
     * File errors may arrive off the UI thread, so the alerts are posted there.
     */
    @Override
    public void onOpenFileError() {
        runOnUiThread(MainActivity.this::showOpenFileError);
    }

    @Override
    public void onSaveFileError() {

        runOnUiThread(MainActivity.this::showSaveFileError);

    }

    private void showSaveFileError(){

        dialog = new AlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_title_save_file))
                .setMessage(getString(R.string.alert_message_save_file_error))
                .build();

        dialog.show();

    }

    /**
     * On resume, when the WebView shows the card token list page, tokens are fetched again for the
     * page's retornoLista function; errors are ignored.
     */
    private void checkTokenListPage(){
        try {
            String url = webView.getUrl();
            String tokenListPath = "/sinbc-cartao/nb/tokenizacao/listaCartoes";

            if (url != null && url.contains(tokenListPath)) {
                tokenManager.getTokens("retornoLista", successListener, errorListener);
            }
        }catch (Exception ex){

        }
    }

    /**
     * After home has loaded, exit goes through the navigator's EXIT destination and so through
     * logout; before that the session simply finishes.
     */
    private void handleExitRequest() {

        if(homeLoaded.get()){
            homeViewModel.getNavigator().exit();
        }else{
            finishSession();
        }

    }

    /**
     * Finishes with RESULT_ERROR, the given message and the HOME_NATIVA_ERROR action.
     */
    public void showHomeError(String msg) {

        ResultIntentBuilder builder = new ResultIntentBuilder();
        builder.setMessage(msg);
        builder.setErrorAction(LoginErrorAction.HOME_NATIVA_ERROR);
        finishWithIntent(builder.buildIntent());

    }

    /**
     * Common exit for every error path; data carries the extras from ResultIntentBuilder.
     */
    public void finishWithIntent(Intent data) {
        setResult(RESULT_ERROR, data);
        finish();
    }

    /**
     * Runs the supplied script in the WebView on the UI thread.
     */
    @Override
    public void onLogoutRequested(String javascriptFunction) {

        runOnUiThread(() -> loadUrlOnUi(javascriptFunction));
    }

    private void loadUrlOnUi(String url){
       webView.loadUrl(url);
    }

    /**
     * Maps the error type to result extras: biometry errors only ask to disable biometry and keep
     * the NONE action; logout and forced-logout errors replace the message; infrastructure errors
     * add the error code and the WebView user agent. AppStartup is reset before finishing with
     * RESULT_ERROR.
     */
    @Override
    public void onLoginFailure(AppError error) {

        ResultIntentBuilder builder = new ResultIntentBuilder();
        builder.setMessage(error.getErrorMessage());
        builder.setStoreRedirectUrl(error.getStoreUrl());


        if(error instanceof BiometryError
                || error instanceof BiometryLockedError
                ||  error instanceof BiometryUnavailableError
                ||  error instanceof BiometryRevokedError){

            builder.setDisableBiometry(true);
        }else if (error instanceof LogoutError) {

            builder.setMessage(getString(R.string.message_logout_error) + ErrorCodeFormatter.format("005"));
            builder.setErrorAction(LoginErrorAction.FORCED_LOGOUT);
        }
        else if(error instanceof UserRegistrationError){
            builder.setErrorAction(LoginErrorAction.USER_REGISTRATION);
        }
        else if(error instanceof ForcedLogoutError) {

            builder.setMessage(getString(R.string.message_forced_logout));
            builder.setErrorAction(LoginErrorAction.FORCED_LOGOUT);

        }else if( error instanceof InvalidAppVersionError){
            builder.setErrorAction(LoginErrorAction.INVALID_APP_VERSION);
        }
        else if( error instanceof InfrastructureLoginError){
            builder.setErrorAction(LoginErrorAction.INFRASTRUCTURE_LOGIN_ERROR);
            builder.setCode(error.getErrorCode());
            builder.setUserAgent(userAgent);
        }else if( error instanceof BeforeLoginError ){
            builder.setErrorAction(LoginErrorAction.BEFORE_LOGIN);
        }


        AppStartup.reset();
        finishWithIntent(builder.buildIntent());
    }

    @Override
    public void onLoginSuccess() {


        initHomeViewModel();


    }

    /**
     * homeLoaded is cleared first so onResume waits for the new home. ViewModelProvider scopes the
     * model to this activity, and observers are attached before loadHome; any failure ends with
     * the generic home error.
     */
    void initHomeViewModel(){

        try {
            homeLoaded.set(false);
            HomeViewModelFactory factory = new HomeViewModelFactory(loginService.getSession(), this.getApplicationContext());
            this.homeViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
            observeViewModel();
            homeViewModel.loadHome();
        }catch (Exception ex){
            showHomeError(getString(R.string.message_erro_Carregar_Home) + ErrorCodeFormatter.format( HomeMode.HOME_NATIVA+" - 1"));
        }


    }

    /**
     * Forwards a dialog's answer to the fragment with that tag only when it is visible and
     * implements DialogResultHandler; otherwise the answer is dropped.
     */
    @Override
    public void onDialogPositiveAction(int destId, String tag, Bundle optArgs) {
        try {

            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                if(fragment.isVisible()) {
                    if(fragment instanceof DialogResultHandler){
                        DialogResultHandler confirmationDialog = (DialogResultHandler) fragment;
                        confirmationDialog.onDialogPositiveAction(destId,tag,optArgs);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same routing for the negative answer.
     */
    @Override
    public void onDialogNegativeAction(int destId, String tag, Bundle optArgs) {
        try {

            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                if(fragment.isVisible()) {
                    if(fragment instanceof DialogResultHandler){
                        DialogResultHandler confirmationDialog = (DialogResultHandler) fragment;
                        confirmationDialog.onDialogNegativeAction(destId,tag,optArgs);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A detected logout clears the session store and finishes with RESULT_SAIR.
     */
    @Override
    public void onLogoutDetected() {

        finishSession();


    }

    /**
     * Only the chrome client's two request codes are acted on: the file-chooser code relaunches
     * the chooser, the capture code grants the pending request; grantResults is not inspected
     * here.
     */
    @Override
    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        switch (requestCode) {
            case BaseWebChromeClient.REQUEST_PERMISSOES_FILE_CHOOSER:
                webChromeClient.launchFileChooser();
                break;
            case BaseWebChromeClient.REQUEST_PERMISSOES_VIDEO_CAPTURE:
                webChromeClient.grantPendingPermission();
                break;
        }
    }

    /**
     * WebView debugging is turned off first, and a failure ends with a WebView error. Services,
     * saved state, launch extras and the session receiver are set up before super.onCreate, so the
     * intent can already park shortcuts; views bind afterwards, and setupViews runs only if a
     * WebView was found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
                WebView.setWebContentsDebuggingEnabled(false);
       }catch(Exception ex){
           AnalyticsLogger.logException(ex);
           showWebViewError();
        }

        initBusinessObjects();
        initServices();
        restoreState(savedInstanceState);
        readLaunchExtras();
        registerSessionReceiver();
        handleIncomingIntent(getIntent());
        super.onCreate(savedInstanceState);
        bindViews();
        if (webView != null)
            setupViews();
    }

    /**
     * Releases the login service, unregisters the session receiver and drops pending float-button
     * callbacks so none run after destruction.
     */
    @Override
    protected void onDestroy() {

        if (this.loginService != null) {
            this.loginService.release();
        }

        unregisterSessionReceiver();
        this.handler.removeCallbacksAndMessages(null);

        super.onDestroy();

    }

    private void unregisterSessionReceiver(){
        unregisterReceiver(sessionReceiver);
    }

    /**
     * Routes by request code: 3241 and 3242 to TokenManager, the file chooser to the chrome
     * client, 4001 and 5001 to sendContactToWeb, scans to their handlers, and the three alert
     * codes to the view model's closed callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 3241:
                onPermissionResult(resultCode);
                break;

            case 3242:
                onTokenizeResult(data, resultCode);
                break;

            case BaseWebChromeClient.REQUEST_CODE_FILE_CHOOSER:
                onFileUploadResult(data, resultCode);
                break;

            case 4001:
                onContactResult(data, resultCode);
                break;

            case 5001:
                onUserAccountResult(data, resultCode);
                break;

            case REQUEST_BARCODE_ACTIVITY:
                onQrScanResult(data, resultCode);
                break;

            case REQUEST_QRCODE_ATM_ACTIVITY:
                onAtmQrScanResult(data, resultCode);
                break;

            case ALERT_RETURN_CODE_NSGD:

                if (homeViewModel != null) {
                    homeViewModel.onNsgdAlertClosed();
                }

                break;

            case ALERT_RETURN_CODE_BUSINESS:

                if(homeViewModel != null)
                    this.homeViewModel.onBusinessAlertClosed();

                break;

            case ALERT_RETURN_CODE_DADOS_CADASTRAIS:

                if(homeViewModel != null){
                    this.homeViewModel.onRegistrationAlertClosed();
                }

                // Only RESULT_OK from the registration alert opens the registration update page.
                if(resultCode == RESULT_OK){

                    String qualifiedUrl = "/sinbc/nb/home#!/sinbc-servicos/nb/atualizacaoCadastral/inicializacao";
                    openWebUrl(qualifiedUrl,R.string.label_title_atualizacao_cadastral);
                }

                break;

            default:
                break;
        }



    }

    @Override
    protected void onResume() {
        super.onResume();

        checkTokenListPage();

        restoreHomeIfReady();

    }

    /**
     * Saves the rating helper state, the current destination and the visible fragment tag;
     * restoreState reads the latter two on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        appRatingHelper.saveState();
        if(getCurrentDestination() != null){
            outState.putParcelable(HOME_DESTINATION_BUNDLE,getCurrentDestination());
        }

        if(currentFragmentTag != null){
            outState.putString(HOME_CURRENT_FRAGMENT_TAG,currentFragmentTag);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkLoginOnStart();

    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopLogin();
    }
}
