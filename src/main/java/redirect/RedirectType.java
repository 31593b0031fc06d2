package redirect;

public enum RedirectType {
    REDIRECIONAMENTO_LOGIN
}
