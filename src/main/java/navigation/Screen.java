package navigation;

/** Names under which screens are recorded by MapSerializer. */
public enum Screen {
    URL_VIEW("URL_VIEW");

    private final String value;

    Screen(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
