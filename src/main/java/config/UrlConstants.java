package config;

/** Addresses the main screen recognises. */
public final class UrlConstants {

    /** Pages after which back can only leave the session. */
    public static final String[] URLS_RETURN_LOGOUT = {"/nb/sessaoEncerrada", "/nb/logoutSinac"};

    private static final String[] DEEPLINK_PREFIXES = {
            "https://internetbanking.bank.example/",
            "https://www.bank.example/app/"
    };

    private UrlConstants() {
    }

    public static String[] getDeeplinkPrefixes() {
        return DEEPLINK_PREFIXES;
    }
}
