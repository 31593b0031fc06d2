package login;

public enum LoginState {
    PRE_LOGIN,
    INIT_REQUEST,
    LOGIN_REQUEST,
    BIOMETRIA_ADESAO,
    BIOMETRIA_LOGIN,
    HOME_NATIVA
}
