package login;

/**
 * Login failures with the words that identify them in the server's error description or mobile
 * message (matched case-insensitively, in this order). Constants without words are set by the app.
 */
public enum LoginError {
    CONNECTION_ERROR,
    SSL_ERROR,
    LOCKED_USER_ERROR("Senha de acesso bloqueada", "PER089"),
    LOCKED_DEVICE_ERROR("Dispositivo bloqueado"),
    SCORE_TOPAZ_ERROR("Score"),
    INVALID_SEGMENT("Neste segmento, n\u00e3o existem contas"),
    INVALID_APP_VERSION_ERROR("Vers\u00e3o do aplicativo"),
    DEVICE_ID_ERROR,
    REMOTE_UNKNOW_ERROR("Sistema temporariamente indispon\u00edvel"),
    INVALID_CLIENT_SECRET("Invalid client secret"),
    SESSION_NOT_ACTIVE("Session not active"),
    GENERIC_SERVER_ERROR,
    RESPONSE_CONTENT_ERROR,
    RESPONSE_JSON_ERROR,
    INVALID_REFRESH_TOKEN("Invalid refresh token"),
    EXPIRED_REFRESH_TOKEN("Refresh Token expired"),
    INVALID_USER_CREDENCIAL_ERROR("Invalid user credentials", "SENHA DE ACESSO NAO CONFERE"),
    BUSINESS_ERROR("Business error"),
    UNKNOW_CLIENT_ERROR("UNKNOWN_CLIENT"),
    GENERIC_ERROR,
    SECURITY_KEYS_EXCEPTION,
    SECURITY_KEYS_ERROR,
    SESSION_COOKIES_ERROR,
    PENDING_DEVICE_REDIRECT("Dispositivo pendente");

    private final String[] keywords;

    LoginError(String... keywords) {
        this.keywords = keywords.length == 0 ? null : keywords;
    }

    public String[] getKeywords() {
        return keywords;
    }
}
