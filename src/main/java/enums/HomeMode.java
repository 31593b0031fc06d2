package enums;

/** Where the session stands: on the native home after a login, or back before it. */
public enum HomeMode {
    HOME_NATIVA,
    PRE_LOGIN
}
