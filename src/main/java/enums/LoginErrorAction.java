package enums;

/** What the login screen does with a result of MainActivity (extra EXTRA_ERROR_LOGIN_ACTION). */
public enum LoginErrorAction {
    NONE,
    TIME_OUT,
    FORCED_LOGOUT,
    WEBVIEW_FAILURE,
    HOME_NATIVA_ERROR,
    USER_REGISTRATION,
    INVALID_APP_VERSION,
    INFRASTRUCTURE_LOGIN_ERROR,
    BEFORE_LOGIN
}
