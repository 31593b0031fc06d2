/*
 * Runs the app's login against a remote service and tracks the state of the resulting session.
 * login() stores the credentials and mode and builds endpoint URLs from the configured base URL.
 * performLogin() then picks a password, biometric-adhesion or biometric-login request.
 * requestLogin() posts it and routes the JSON reply either to success handling, which saves the
 * user and encrypts the refresh token, or to error mapping, which turns server descriptions into
 * LoginError values, user messages and LoginException subclasses. Outcomes reach the UI through
 * the LoginCallback, held until onDestroy clears it. Separately, shouldOverrideUrl classifies web
 * view URLs, and isTimedOut tracks inactivity.
 */
package br.com.melnedor.Caixa.domain.BO;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.dao.DevPreferencesDao_;
import br.com.melnedor.Caixa.domain.model.bean.User;
import br.com.melnedor.Caixa.presentation.webview.WebViewConfig;
import br.com.melnedor.Caixa.util.AppStartup;
import br.com.melnedor.Caixa.util.Bootstrap;
import br.com.melnedor.Caixa.util.EncryptedData;
import br.com.melnedor.Caixa.util.ErrorCodeFormatter;
import br.com.melnedor.Caixa.util.KeyManager;
import br.com.melnedor.Caixa.util.UrlUtils;

import client.HttpClient;

import config.LoginParamsBuilder;
import config.UrlPaths;

import enums.HomeMode;

import errors.AppError;
import errors.ConnectionException;
import errors.DeviceIdException;
import errors.ForcedLogoutException;
import errors.GenericLoginException;
import errors.InfrastructureException;
import errors.InvalidAppVersionException;
import errors.LockedUserException;
import errors.RemoteUnknownException;
import errors.ResponseJsonException;
import errors.ScoreTopazException;
import errors.SecurityKeysException;
import errors.SinacLogoutException;

import events.Event;
import events.EventNotifier;
import events.RequestTracker;

import exception.DeviceInfoException;
import exception.LoginException;

import http.HttpClientFactory;
import http.HttpRequester;
import http.HttpResult;

import interceptor.HeaderInterceptor;

import java.util.Calendar;
import java.util.Map;

import javax.crypto.SecretKey;

import login.LoginError;
import login.LoginState;

import lombok.SneakyThrows;

import notification.HomeNotification;

import org.json.JSONException;
import org.json.JSONObject;

import redirect.RedirectType;

import report.ErrorReporter;

public class LoginBO implements LifecycleObserver {

    public static final byte PASSWORD_MIN = 6;
    public static final int USER_NAME_MIN = 10;
    /**
     * 480000 ms is 8 minutes; isTimedOut compares the time elapsed since markActivityTime against
     * it.
     */
    private static final long BACKGROUND_TIME_OUT = 480000;
    private static final String TAG = "LoginBO";
    private static final String FIELD_NAME_STATUS = "status";
    private static final String FIELD_NAME_ERRO_MOTIVO = "motivo";
    private static final String FIELD_NAME_ERRO_DESCRIPTION = "error_description";
    private static final String FIELD_NAME_MESSAGE_MOBILE = "mensagem_mobile";
    private static final String FIELD_NAME_HOME_NOTIFICATION = "home-notification";
    private static final String FIELD_NAME_REFRESH_TOKEN = "refresh_token";
    private static final String FIELD_NAME_PATH_REDIRECIONAMENTO = "path_redirecionamento";
    private static final String FIELD_NAME_DIRECIONA_LOJA = "direciona_loja";
    /**
     * Starts at PRE_LOGIN and is moved by setState, handleLoginSuccess, logout and onDestroy. Its
     * name is part of the error code suffix that getErrorMessage appends.
     */
    private LoginState loginState = LoginState.PRE_LOGIN;
    /**
     * Null until login() stores the caller's key; requestLogin hands it to the HeaderInterceptor
     * on every request.
     */
    private String deviceKey = null;
    private String requestUrl;
    /**
     * When non-empty in a biometric mode, this selects the biometric-login request instead of
     * adhesion.
     */
    private String refreshToken;
    private String username;
    private String password;
    /**
     * This and the three URLs below are filled by loadEndpoints on every login(). They are null
     * before the first login, so shouldOverrideUrl's logout comparison cannot match until then.
     */
    private String logoutUrl;
    private int segment;
    private String loginUrl;
    private String biometricAdhesionUrl;
    private String biometricLoginUrl;
    private LoginMode loginMode;

    DevPreferencesDao_ devPreferencesDao;

    /**
     * This and the other dependency fields are assigned by LoginBO_.init_.
     */
    Endpoints endpoints;

    UserRepository userRepository;

    WalletSession navigator;

    /**
     * Null before login() and after onDestroy. Every notification method checks it, so events
     * raised while it is null are dropped.
     */
    private LoginCallback callback;

    Context appContext;

    EventNotifier sessionNotifier;

    /**
     * Epoch milliseconds of the last markActivityTime; 0 means no inactivity timing is in
     * progress.
     */
    private long lastActivityTime;

    static {
        // Runs once when the class is initialised, before any instance exists.
        Bootstrap.init();
    }

    /**
     * Maps a LoginError to a string resource, then appends a code that ErrorCodeFormatter builds
     * from the current loginState and the error name. For example, LOGIN_REQUEST with
     * CONNECTION_ERROR formats "LOGIN_REQUEST CONNECTION_ERROR". Every caller passes
     * this.loginMode, so the two credential groups below agree, even though one reads the field
     * and the other reads the parameter. Any exception falls back to the generic message with
     * GENERIC_ERROR in the code.
     */
    private String getErrorMessage(final LoginError error, final LoginMode loginMode) {
        try {
            int resId;
            switch (error) {
                case CONNECTION_ERROR:
                    resId = R.string.message_connection_error;
                    break;
                case SSL_ERROR:
                    resId = R.string.message_ssl_error;
                    break;
                case LOCKED_USER_ERROR:
                    resId = R.string.message_user_locked_error;
                    break;
                case LOCKED_DEVICE_ERROR:
                    resId = R.string.message_locked_device_error;
                    break;
                case SCORE_TOPAZ_ERROR:
                    // Returned without the error code suffix
                    return appContext.getString(R.string.message_score_alto_topaz);
                case INVALID_SEGMENT:
                    resId = R.string.message_erro_segmento_invalido;
                    break;
                case INVALID_APP_VERSION_ERROR:
                    resId = R.string.message_error_invalid_app_version;
                    break;
                case DEVICE_ID_ERROR:
                    resId = R.string.message_digest_heartbeat_error;
                    break;
                case REMOTE_UNKNOW_ERROR:
                case INVALID_CLIENT_SECRET:
                case SESSION_NOT_ACTIVE:
                case GENERIC_SERVER_ERROR:
                case RESPONSE_CONTENT_ERROR:
                case RESPONSE_JSON_ERROR:
                    // Server-side and response failures get a message chosen by which biometric
                    // mode, if any, is active.
                    if (this.loginMode == LoginMode.BIOMETRIA) {
                        resId = R.string.message_biometria_error;
                    } else if (this.loginMode == LoginMode.SENHA_COM_BIOMETRIA_ATIVA) {
                        resId = R.string.message_biometria_senha_error;
                    } else {
                        resId = R.string.message_senha_error;
                    }
                    break;
                case INVALID_REFRESH_TOKEN:
                case EXPIRED_REFRESH_TOKEN:
                case INVALID_USER_CREDENCIAL_ERROR:
                case BUSINESS_ERROR:
                case UNKNOW_CLIENT_ERROR:
                    // Credential and token failures: BIOMETRIA gets the biometric message, and
                    // both password modes get the same authentication message.
                    if (loginMode == LoginMode.BIOMETRIA) {
                        resId = R.string.message_biometria_error;
                    } else if (loginMode == LoginMode.SENHA_COM_BIOMETRIA_ATIVA) {
                        resId = R.string.message_autenticacao_error;
                    } else {
                        resId = R.string.message_autenticacao_error;
                    }
                    break;
                // Any error not listed above, such as SECURITY_KEYS_EXCEPTION or
                // PENDING_DEVICE_REDIRECT, gets the generic login message.
                default:
                    resId = R.string.message_erro_generico_login;
            }
            String msg = appContext.getString(resId);
            msg += ErrorCodeFormatter.format(loginState + " " + error);
            return msg;

        } catch (Exception ex) {
            return appContext.getString(R.string.message_erro_generico_login) + ErrorCodeFormatter.format(loginState + " " + LoginError.GENERIC_ERROR);
        }
    }

    /**
     * Tries error_description first. LoginError values are tested in declaration order, and the
     * first one with a keyword found in the description wins. If there is no description, or
     * nothing matches, the mobile message is searched the same way, with GENERIC_SERVER_ERROR as
     * the final fallback.
     */
    private LoginError resolveErrorType(String errorDescription, String errorMsg) {
        if (errorDescription == null || errorDescription.isEmpty()) {
            return matchErrorByMessage(errorMsg, LoginError.GENERIC_SERVER_ERROR);
        }


        LoginError[] errors = LoginError.values();
        for (LoginError error : errors) {
            LoginError result = matchErrorForKey(error, errorDescription, errorMsg);
            if (result != null) {
                return result;
            }
        }
        return matchErrorByMessage(errorMsg, LoginError.GENERIC_SERVER_ERROR);
    }

    /**
     * Returns the first LoginError, in declaration order, that has a keyword contained in
     * errorMsg, ignoring case; a keyword "abc" matches "xABCy". A null or empty errorMsg, or no
     * match at all, yields defaultError. Values whose getKeywords is null are skipped.
     */
    private LoginError matchErrorByMessage(String errorMsg, LoginError defaultError) {
        if (errorMsg != null && !errorMsg.isEmpty()) {

            for (LoginError error : LoginError.values()) {
                final String[] errorKeys = error.getKeywords();
                if (errorKeys != null) {
                    for (String key : errorKeys) {
                        if (errorMsg.toLowerCase().contains(key.toLowerCase())) {
                            return error;
                        }
                    }
                }
            }
        }
        return defaultError;
    }

    /**
     * Returns error when any of its keywords appears in errorDescription, ignoring case; otherwise
     * it returns null so the caller moves on to the next value. errorDescription is non-null here
     * because resolveErrorType returns early on null. A BUSINESS_ERROR match is refined by the
     * message text and stays BUSINESS_ERROR only when the message matches nothing.
     */
    private LoginError matchErrorForKey(LoginError error, String errorDescription, String errorMsg) {
        final String[] errorKeys = error.getKeywords();
        if (errorKeys != null) {
            for (String key : errorKeys) {
                if (errorDescription.toLowerCase().contains(key.toLowerCase())) {
                    if (error == LoginError.BUSINESS_ERROR) {
                        return matchErrorByMessage(errorMsg, error);
                    }
                    return error;
                }
            }
        }
        return null;
    }


    /**
     * Publishes a "session-expired" event carrying both URLs. It is called only from
     * checkSessionExpired, after the forced-logout error has been reported.
     */
    private void notifySessionExpired(final String urlReceived, final String urlLastProcessed) {
        sessionNotifier.send(
                new Event.Builder()
                        .setName("session-expired")
                        .putExtra("last-url-processed", urlLastProcessed)
                        .putExtra("url-session-expired", urlReceived)
                        .build());
    }


    private LoginException buildError(LoginError failure, String msg, String packageName, String serverJson) {
        return buildErrorWithCause(failure, msg, packageName, serverJson, null);
    }

    /**
     * Chooses the LoginException subclass for a failure and gives it the raw server JSON; only the
     * two SECURITY_KEYS values keep a cause. The display message and store package are then set on
     * whichever subclass was built. If construction or the setters throw, a RemoteUnknownException
     * wrapping that exception is returned instead, so the failure is still delivered as an error
     * object.
     */
    private LoginException buildErrorWithCause(LoginError failure, String msg, String packageName, String serverJson, Throwable cause) {
        LoginException error = null;
        try {
            switch (failure) {
                case CONNECTION_ERROR:
                case SSL_ERROR:
                    error = new ConnectionException(serverJson);
                    break;
                case LOCKED_USER_ERROR:
                    error = new LockedUserException(serverJson);
                    break;
                case SCORE_TOPAZ_ERROR:
                    error = new ScoreTopazException(serverJson);
                    break;
                case INVALID_APP_VERSION_ERROR:
                    error = new InvalidAppVersionException(serverJson);
                    break;
                case DEVICE_ID_ERROR:
                    error = new DeviceIdException(serverJson);
                    break;
                case SECURITY_KEYS_EXCEPTION:
                case SECURITY_KEYS_ERROR:
                    if (cause != null) {
                        error = new SecurityKeysException(serverJson, cause);
                    } else {
                        error = new SecurityKeysException(serverJson);
                    }
                    break;
                case REMOTE_UNKNOW_ERROR:
                case SESSION_COOKIES_ERROR:
                    error = new RemoteUnknownException(serverJson);
                    break;
                default:
                    error = new GenericLoginException(serverJson);
            }

            error.setDisplayMessage(msg);
            error.setStorePackage(packageName);
            return error;
        } catch (Exception ex) {
            return new RemoteUnknownException(ex.getMessage(), ex);
        }
    }

    /**
     * Chooses one of three requests. In a biometric mode with a refresh token, it logs in with the
     * token. In a biometric mode without one, it sends the user name and password to the adhesion
     * URL. Otherwise it posts them to the plain login URL. setState runs before the request, so
     * the matching loading text shows first.
     */
    void performLogin() {
        try {
            Map<String, String> params =
                    new LoginParamsBuilder(appContext).build();

            if (isBiometricMode() && !TextUtils.isEmpty(this.refreshToken)) {
                requestUrl = UrlUtils.prepare(biometricLoginUrl);
                setState(LoginState.BIOMETRIA_LOGIN);
                params.put(FIELD_NAME_REFRESH_TOKEN, this.refreshToken);
            } else if (isBiometricMode()) {
                requestUrl = UrlUtils.prepare(biometricAdhesionUrl);
                setState(LoginState.BIOMETRIA_ADESAO);
                params.put("usuario", this.username);
                params.put("senha", this.password);
            } else {
                setState(LoginState.LOGIN_REQUEST);
                requestUrl = UrlUtils.prepare(loginUrl);
                params.put("usuario", this.username);
                params.put("senha", this.password);
            }

            // The segment is sent in all three modes, as a decimal string.
            params.put("segmento", String.valueOf(this.segment));

            requestLogin(requestUrl, params);
        } catch (DeviceInfoException ex) {
            LoginError error = LoginError.DEVICE_ID_ERROR;
            reportError(buildError(error, getErrorMessage(error, this.loginMode), "", ex.getMessage()));
        } catch (Exception ex) {
            LoginError error = LoginError.SECURITY_KEYS_EXCEPTION;
            reportError(buildErrorWithCause(
                    error,
                    getErrorMessage(error, this.loginMode),
                    "",
                    ex.getMessage(),
                    ex));
        } catch (Error err) {
            LoginError error = LoginError.SECURITY_KEYS_ERROR;
            reportError(buildErrorWithCause(
                    error,
                    getErrorMessage(error, this.loginMode),
                    "",
                    err.getMessage(),
                    err));
        }
    }

    protected void notifyLoginSuccess() {
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    protected void notifyError(LoginException error) {
        if (callback != null) {
            callback.onLoginFailure(error);
        }
    }

    /**
     * Sends the failure to ErrorReporter before telling the callback. Every failure path in this
     * class ends here, either directly or through requestLogin.
     */
    protected void reportError(LoginException error) {
        ErrorReporter.report(error);
        notifyError(error);
    }

    /**
     * Builds a client whose HeaderInterceptor carries the device key, posts the params, then
     * branches. A parsed JSON body is judged by its status field, and only "sucesso" counts as
     * success. With no JSON body, the checks run in order: infrastructure error, connection
     * failure, SSL failure. Anything else is a content error.
     */
    private void requestLogin(String url, Map<String, String> params) {
        LoginException loginFailure = null;
        String rawResponse = "";
        try {
            HeaderInterceptor requestSignature = new HeaderInterceptor(this.deviceKey, resolveSessionToken());
            HttpClient httpClient = HttpClientFactory.create(requestSignature, null, WebViewConfig.getSettings());

            HttpRequester signedRequest = new HttpRequester(
                    httpClient,
                    RequestTracker.getInstance(appContext),
                    WebViewConfig.getSettings());

            HttpResult loginRequest = signedRequest.post(url, params, signedRequest.defaultOptions);

            // A body that is not a JSONObject throws ClassCastException here, which the catch-all
            // below reports as a content error.
            JSONObject response = (JSONObject) loginRequest.getJson();
            rawResponse = loginRequest.getRawBody();
            String infrastructureError = loginRequest.getInfrastructureError();

            if (response != null) {
                // If status is missing, getString throws JSONException, which is reported as
                // RESPONSE_JSON_ERROR.
                String status = response.getString(FIELD_NAME_STATUS);
                if ("sucesso".equals(status)) {
                    handleLoginSuccess(response);
                } else {
                    handleLoginError(response);
                }
            } else if (infrastructureError != null) {
                handleInfrastructureError(rawResponse, infrastructureError, url);
            } else if (loginRequest.getStatus() == HttpResult.Status.CONNECTION_FAIL) {
                LoginError error = LoginError.CONNECTION_ERROR;
                reportError(buildError(error, getErrorMessage(error, this.loginMode), "", ""));
            } else if (loginRequest.getStatus() == HttpResult.Status.SSL_FAIL) {
                LoginError error = LoginError.SSL_ERROR;
                reportError(buildError(error, getErrorMessage(error, this.loginMode), "", ""));
            } else {
                handleContentError(rawResponse);
            }
        } catch (LoginException loginError) {
            loginFailure = loginError;
        } catch (JSONException jex) {
            String errorMessage = getErrorMessage(LoginError.RESPONSE_JSON_ERROR, this.loginMode);
            loginFailure = new ResponseJsonException(rawResponse);
            loginFailure.setDisplayMessage(errorMessage);
            loginFailure.setRequestUrl(url);

        } catch (Exception ex) {
            handleContentError(rawResponse);
        }
        if (loginFailure != null) {
            reportError(loginFailure);
        }
    }

    /**
     * Uses direciona_loja from the error when it is present and non-empty, and otherwise this
     * app's package name. Any exception returns a single space, not an empty string.
     */
    private String getRedirectPackage(JSONObject loginError) {
        try {
            if (loginError.has(FIELD_NAME_DIRECIONA_LOJA)) {
                String direcionaLoja = loginError.getString(FIELD_NAME_DIRECIONA_LOJA);
                if (!TextUtils.isEmpty(direcionaLoja)) {
                    return direcionaLoja;
                }
            }

            return appContext.getApplicationContext().getPackageName();

        } catch (Exception e) {
            return " ";
        }
    }

    private void handleContentError(String rawResponse) {
        LoginError error = LoginError.RESPONSE_CONTENT_ERROR;
        reportError(buildError(error, getErrorMessage(error, this.loginMode), "", rawResponse));
    }

    /**
     * Stores the home-notification string when the reply has one. A JSONException here is ignored,
     * so the login, already reported as successful, is unaffected.
     */
    private void handleHomeNotification(JSONObject loginSucess) {
        if (loginSucess.has(FIELD_NAME_HOME_NOTIFICATION)) {
            try {
                String homeNotification = loginSucess.getString(FIELD_NAME_HOME_NOTIFICATION);
                HomeNotification.Companion.store(homeNotification);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Unlike the other failures, the error code is formatted from the infrastructure error text
     * itself, not from the state and a LoginError.
     */
    private void handleInfrastructureError(String rawResponse, String infrastructureError, String requestUrl) {
        LoginException error = new InfrastructureException(rawResponse);
        error.setInfrastructureError(infrastructureError);
        error.setDisplayMessage(appContext.getString(R.string.message_erro_infraestrutura) + ErrorCodeFormatter.format(infrastructureError));
        error.setRequestUrl(requestUrl);
        reportError(error);
    }

    @SneakyThrows
    private void handleLoginError(JSONObject loginData) throws LoginException {

        // motivo holds a JSON document encoded as a string, so it is parsed a second time. A
        // missing motivo or error_description throws JSONException, which requestLogin reports as
        // RESPONSE_JSON_ERROR.
        String errorMotivo = loginData.getString(FIELD_NAME_ERRO_MOTIVO);
        JSONObject loginError = new JSONObject(errorMotivo);

        String errorDescription = loginError.getString(FIELD_NAME_ERRO_DESCRIPTION);
        // mensagem_mobile is optional; when it is absent or empty it becomes "", and
        // resolveErrorType then falls back to GENERIC_SERVER_ERROR if the description matches
        // nothing.
        String errorMessage = loginError.has(FIELD_NAME_MESSAGE_MOBILE) && !TextUtils.isEmpty(loginError.getString(FIELD_NAME_MESSAGE_MOBILE))
                ? loginError.getString(FIELD_NAME_MESSAGE_MOBILE) : "";
        LoginError error = resolveErrorType(errorDescription, errorMessage);

        // PENDING_DEVICE_REDIRECT is not treated as a failure. After an optional redirect through
        // the navigator, the outer reply is processed as a successful login.
        if (error == LoginError.PENDING_DEVICE_REDIRECT) {
            if (loginError.has(FIELD_NAME_PATH_REDIRECIONAMENTO) && !TextUtils.isEmpty(loginError.getString(FIELD_NAME_PATH_REDIRECIONAMENTO))) {
                this.navigator.redirect(RedirectType.REDIRECIONAMENTO_LOGIN, loginError.getString(FIELD_NAME_PATH_REDIRECIONAMENTO));
            }
            handleLoginSuccess(loginData);
        } else {
            // Thrown rather than reported, so requestLogin's LoginException catch reports it
            // exactly once.
            throw buildError(error, getErrorMessage(error, this.loginMode), getRedirectPackage(loginError), loginData.toString());
        }
    }

    @SneakyThrows
    private void handleLoginSuccess(JSONObject loginSuccess) {

        // Picks the user to update: the current session user, else a stored user with the login
        // name, else a new one. The segment is set only when there was no session user.
        User user = userRepository.getCurrentUser();

        if (user == null) {
            user = userRepository.findUser(this.username);
            if (user == null) {
                user = new User();
                user.setName(this.username);
            }
            user.setSegment(this.segment);
        }

        // In either biometric mode on API 23 or later, refresh_token is encrypted with the named
        // key from KeyManager and stored as token plus IV, and the attempt count is reset. A
        // missing refresh_token throws JSONException before anything is saved, and requestLogin
        // reports it as RESPONSE_JSON_ERROR.
        if (loginMode != LoginMode.SENHA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String token = loginSuccess.getString(FIELD_NAME_REFRESH_TOKEN);
            KeyManager km = KeyManager.INSTANCE;
            SecretKey key = km.getKey("key_caixa", false);
            EncryptedData dto = km.encrypt(token, key);

            user.setToken(dto.getToken());
            user.setIv(dto.getIv());
            user.setDigitalTentativas(0);
            user.setTokenRefreshOldVersion(null);
        }

        // The user is saved and made the session user before the state changes and the callback
        // hears of success; the home notification is stored last.
        user.setLastSelectedTime();
        userRepository.saveUser(user);
        userRepository.updateUserSession(user);

        // Assigned directly rather than through setState, so hideLoadingIndicator is not called
        // here.
        this.loginState = LoginState.HOME_NATIVA;
        notifyLoginSuccess();
        handleHomeNotification(loginSuccess);
    }

    /**
     * True when the URL ends with any path in PATHS_LOGOUT_SINAC; a SinacLogoutException is
     * reported first.
     */
    @SuppressWarnings("null")
    private boolean checkSinacLogout(String receivedURL) {
        for (String firstPath : UrlPaths.PATHS_LOGOUT_SINAC) {
            if (receivedURL.endsWith(firstPath)) {
                reportError(new SinacLogoutException("Retorno SINAC - Logou forçado"));
                return true;
            }
        }
        return false;
    }

    /**
     * Suffix match against PATHS_SESSAO_EXPIRADA. On a match, the forced-logout error is reported
     * and then the session-expired event is published.
     */
    @SuppressWarnings("null")
    private boolean checkSessionExpired(String urlReceived, String urlLastProcessed) {
        boolean isSessionExpired = false;
        for (String basePath : UrlPaths.PATHS_SESSAO_EXPIRADA) {
            if (urlReceived.endsWith(basePath)) {
                isSessionExpired = true;
                break;
            }
        }
        if (isSessionExpired) {
            reportError(new ForcedLogoutException("Logout forçado"));
            notifySessionExpired(urlReceived, urlLastProcessed);
        }
        return isSessionExpired;
    }

    protected void showLoading(String message) {
        if (callback != null) {
            callback.showLoading(message);
        }
    }

    protected void hideLoadingIndicator() {
        if (callback != null) {
            callback.hideLoading();
        }
    }

    /**
     * Both biometric variants count as biometric; SENHA and null do not.
     */
    protected boolean isBiometricMode() {
        return this.loginMode == LoginMode.BIOMETRIA ||
                this.loginMode == LoginMode.SENHA_COM_BIOMETRIA_ATIVA;
    }

    /**
     * Restarts the whole flow. It stores the mode and callback, and takes the user name and
     * segment from the current session user when one exists, ignoring the values passed in. It
     * then rebuilds the endpoint URLs and enters INIT_REQUEST. With a null callback, everything is
     * stored but no request is sent.
     */
    public void login(String username, String password, int segmento, String deviceKey, LoginMode loginMode, String refreshToken, LoginCallback callback) {
        this.loginMode = loginMode;
        this.callback = callback;
        User user = userRepository.getCurrentUser();
        if (user == null) {
            user = new User();
            user.setName(username);
            user.setSegment(segmento);
        }
        user.setCurrentAccountSegment(0);
        this.loadEndpoints();
        this.setState(LoginState.INIT_REQUEST);
        this.username = user.getName();
        this.password = password;
        this.segment = user.getSegment();
        this.deviceKey = deviceKey;
        this.refreshToken = refreshToken;

        if (callback != null) {
            this.performLogin();
        }
    }

    /**
     * Resets startup state and returns to PRE_LOGIN without sending any request. The callback
     * receives the logout URL, which is null if login() never ran.
     */
    public void logout() {
        AppStartup.reset();
        this.loginState = LoginState.PRE_LOGIN;
        if (callback != null) {
            callback.onLogoutRequested(this.logoutUrl);
        }
    }

    /**
     * Records the state even when there is no callback; with a callback it also drives the loading
     * indicator. INIT_REQUEST and the three request states show text, and HOME_NATIVA hides it.
     */
    public void setState(LoginState state) {
        this.loginState = state;
        if (callback == null) {
            return;
        }
        switch (state) {
            case INIT_REQUEST:
                showLoading(appContext.getString(R.string.label_keys_request));
                break;
            case LOGIN_REQUEST:
            case BIOMETRIA_ADESAO:
            case BIOMETRIA_LOGIN:
                showLoading(appContext.getString(R.string.label_user_request));
                break;
            case HOME_NATIVA:
                hideLoadingIndicator();
                break;
            default:
                break;
        }
    }

    public void resetActivityTime() {
        this.lastActivityTime = 0L;
    }

    public void markActivityTime() {
        this.lastActivityTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Example: marked at 1,000,000 and checked at 1,500,000 gives 500,000, which is above 480,000,
     * so the session has timed out and the mark is kept. Checked at 1,300,000 instead, 300,000 is
     * not timed out and the mark is cleared, so later calls return false until markActivityTime
     * runs again.
     */
    public boolean isTimedOut() {

        if (this.lastActivityTime == 0) {
            return false;
        }

        long timeOut = Calendar.getInstance().getTimeInMillis() - this.lastActivityTime;

        if (timeOut > BACKGROUND_TIME_OUT) {
            return true;
        }

        this.lastActivityTime = 0;
        return false;
    }

    public LoginState getState() {
        return loginState;
    }

    /**
     * Any state other than HOME_NATIVA, including a request still in flight, maps to PRE_LOGIN.
     */
    public HomeMode getHomeMode() {
        return loginState == LoginState.HOME_NATIVA ? HomeMode.HOME_NATIVA : HomeMode.PRE_LOGIN;
    }

    /** The user of the session the login opened. */
    public User getSession() {
        return userRepository.getCurrentUser();
    }

    /**
     * Performs the same cleanup as the lifecycle destroy callback, for callers that do not observe
     * a lifecycle.
     */
    public void release() {
        onDestroy();
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    /**
     * Drops the callback so later results are discarded, clears the logged user name and returns
     * to PRE_LOGIN. Nothing here stops a login that is already running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        this.callback = null;
        userRepository.setLoggedUsername("");
        this.loginState = LoginState.PRE_LOGIN;
    }

    /**
     * Verifica se a URL informada esta sendo interceptada
     * retorna TRUE quando o carregamento da URL deve ser cancelado
     * retorna FALSE quando o carregamento da URL deve prosseguir
     *
     * @param url     URL a ser verificada
     * @param referer última URL processada
     */
    public boolean shouldOverrideUrl(String url, String referer) {

        boolean overrided = false;

        // A null URL is never intercepted.
        if (url == null) {
            return false;
        }

        // The checks run on the normalised URL in a fixed order (logout, session expiry, then the
        // forced logout) and the first match wins.
        url = UrlUtils.normalize(url);
        if (url.equals(logoutUrl)) {
            if (callback != null) {
                callback.onLogoutDetected();
            }
            overrided = true;
        } else if (checkSessionExpired(url, referer)) {
            overrided = true;
        } else if (checkSinacLogout(url)) {
            overrided = true;
        }

        return overrided;
    }

    /**
     * Appends fixed paths to the base URL, so a base "B" gives "B/nb/logout". A base ending in "/"
     * would produce "//nb".
     */
    protected void loadEndpoints() {
        String baseUrl = endpoints.getBaseUrl();
        this.logoutUrl = baseUrl + "/nb/logout";
        this.loginUrl = baseUrl + "/nb/loginMobile";
        this.biometricAdhesionUrl = baseUrl + "/nb/adesaoBiometria";
        this.biometricLoginUrl = baseUrl + "/nb/loginBiometria";
    }

    /**
     * Always null here, so HeaderInterceptor receives no session token.
     */
    private String resolveSessionToken() {
        return null;
    }

    /**
     * SENHA stores no refresh token on success; the other two modes use the biometric endpoints
     * and store the encrypted token.
     */
    public enum LoginMode {
        SENHA
        , BIOMETRIA
        , SENHA_COM_BIOMETRIA_ATIVA
    }

    /**
     * In LoginBO_, showLoading, hideLoading, onLoginSuccess and onLoginFailure arrive on the UI
     * thread. The two logout methods run on whichever thread calls logout or shouldOverrideUrl.
     */
    public interface LoginCallback {
        void showLoading(String message);

        void hideLoading();

        void onLoginSuccess();

        void onLoginFailure(AppError error);

        void onLogoutDetected();

        void onLogoutRequested(String logoutUrl);
    }

}
