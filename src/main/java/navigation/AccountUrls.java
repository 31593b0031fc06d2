package navigation;

public final class AccountUrls {

    private AccountUrls() {
    }

    /** The page where the user adds an account to the app. */
    public static String addAccount(String baseUrl) {
        return baseUrl + "/sinbc/nb/home#!/sinbc-gerenciamento/nb/contas/adicionar";
    }
}
