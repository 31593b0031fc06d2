/*
 * User profile persisted through Gson, holding name, nickname, customer segment and the stored
 * digital-login and biometric state. Identity is the name compared without regard to case, and
 * both equals and hashCode use it. The account segment in use can be overridden in memory with
 * setCurrentAccountSegment without changing the persisted segment. The alias getters turn either
 * segment into a display label through figureOutSegmentAlias.
 */
package br.com.melnedor.Caixa.domain.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class User {

    /**
     * figureOutSegmentAlias compares against these segment codes. Zero is kept as the no-override
     * marker for currentAccountSegment.
     */
    public static final int PESSSOA_FISICA = 1;
    public static final int PESSSOA_JURIDICA = 2;
    public static final int USE_DEFAULT_USER_SEGMENT = 0;

    @SerializedName("apelido")
    private String apelido;

    @SerializedName("name")
    private String name;

    @SerializedName("segment")
    private int segment;

    /**
     * transient, so Gson skips it and the override is never persisted.
     */
    private transient int currentAccountSegment = USE_DEFAULT_USER_SEGMENT; // default segment to equals to User.segment

    /**
     * Variáveis de usuário para login digital
     */
    @SerializedName("digitalTentativas")
    private int digitalTentativas = 0;

    @SerializedName("digitalKey")
    private String digitalKey = null;

    @SerializedName("digitalCipher")
    private String digitalCipher = null;

    /**
     * Maps the JSON key tokenRefresh to a field with a different Java name.
     */
    @SerializedName("tokenRefresh")
    private String tokenRefreshOldVersion = null;

    @SerializedName("token")
    private byte[] token = null;

    @SerializedName("iv")
    private byte[] iv = null;

    @SerializedName("enabledBiometrics")
    private boolean enabledBiometrics = false;

    @SerializedName("firstAccess")
    private boolean firstAccess = true;

    @SerializedName("lastLogin")
    private long lastLogin = 0;

    /**
     * Names that are equal ignoring case match, e.g. "abc" and "ABC"; two null names also match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        User user = (User) object;
        return name != null ? name.equalsIgnoreCase(user.name) : user.name == null;
    }

    public String getApelido() {
        return apelido;
    }

    /**
     * Returns the stored segment when no override is set (value 0), else the override; e.g.
     * segment 1 with override 2 gives 2.
     */
    public int getCurrentAccountSegment() {
        return currentAccountSegment == USE_DEFAULT_USER_SEGMENT
                ? segment : currentAccountSegment;
    }

    public String getCurrentAccountSegmentAlias() {
        return figureOutSegmentAlias(getCurrentAccountSegment());
    }

    public String getDigitalCipher() {
        return digitalCipher;
    }

    public String getDigitalKey() {
        return digitalKey;
    }

    public int getDigitalTentativas() {
        return digitalTentativas;
    }

    public byte[] getIv() {
        return iv;
    }

    /**
     * Boxes the primitive lastLogin, so the result is never null; it is 0 unless
     * setLastSelectedTime ran or a stored value was loaded.
     */
    public Long getLastLoginTime() {
        return lastLogin;
    }

    public String getName() {
        return name;
    }

    public int getSegment() {
        return segment;
    }

    public String getSegmentAlias() {
        return figureOutSegmentAlias(getSegment());
    }

    public byte[] getToken() {
        return token;
    }

    public String getTokenRefreshOldVersion() {
        return tokenRefreshOldVersion;
    }

    /**
     * Lowercases with Locale.ROOT so the hash does not vary with the device locale; a null name
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    public boolean isEnabledBiometrics() {
        return enabledBiometrics;
    }

    public boolean isFirstAccess() {
        return firstAccess;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public void setCurrentAccountSegment(int currentAccountSegment) {
        this.currentAccountSegment = currentAccountSegment;
    }

    public void setDigitalCipher(String digitalCipher) {
        this.digitalCipher = digitalCipher;
    }

    public void setDigitalKey(String digitalKey) {
        this.digitalKey = digitalKey;
    }

    public void setDigitalTentativas(int digitalTentativas) {
        this.digitalTentativas = digitalTentativas;
    }

    public void setEnabledBiometrics(boolean enabledBiometrics) {
        this.enabledBiometrics = enabledBiometrics;
    }

    public void setFirstAccess(boolean firstAccess) {
        this.firstAccess = firstAccess;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    /**
     * Stamps lastLogin with the current wall-clock time in epoch milliseconds.
     */
    public void setLastSelectedTime() {
        lastLogin = System.currentTimeMillis();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    public void setTokenRefreshOldVersion(String tokenRefreshOldVersion) {
        this.tokenRefreshOldVersion = tokenRefreshOldVersion;
    }

    /**
     * Only code 1 maps to the physical-person label; every other code, including 2 and 0, yields
     * the legal-entity label.
     */
    public String figureOutSegmentAlias(int userSegment) {
        if (userSegment == PESSSOA_FISICA) {
            return "Pessoa Física";
        }
        return "Pessoa Jurídica";
    }
}
