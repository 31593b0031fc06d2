package config;

/** Page endings that mean the bank ended the session. */
public final class UrlPaths {

    public static final String[] PATHS_SESSAO_EXPIRADA = {"/#!nb/sessaoEncerradaNovo"};
    public static final String[] PATHS_LOGOUT_SINAC = {"/nb/logoutSinac"};

    private UrlPaths() {
    }
}
