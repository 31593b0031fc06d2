package enums;

/** The screen a login was started from, as MapSerializer stores it. */
public enum LoginOrigin {
    ACCOUNT("ACCOUNT");

    private final String value;

    LoginOrigin(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
