/*
 * Holds the user's name, segment and stored digital-login values. Gson maps them to and from JSON
 * through the @SerializedName keys, which equal the field names. Two users compare equal by name
 * alone, ignoring case.
 */
package br.com.melnedor.Caixa.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Classe POJO para guardar informações do Usuário.
 */

public class User {

    /**
     * Codes for the segment field. Segment itself is a plain int, and setSegment accepts any
     * value, not only these two.
     */
    public static final int PESSSOA_FISICA = 1;
    public static final int PESSSOA_JURIDICA = 2;

    @SerializedName("name")
    private String name;

    @SerializedName("segment")
    private int segment;

    /**
     * Starts at zero, and the three strings below start null. Gson runs the implicit no-arg
     * constructor, so these values remain when the JSON lacks the key.
     */
    @SerializedName("digitalTentativas")
    private int digitalTentativas           = 0;

    @SerializedName("digitalKey")
    private String digitalKey               = null;

    @SerializedName("digitalCipher")
    private String digitalCipher            = null;

    @SerializedName("tokenRefresh")
    private String tokenRefresh             = null;


    public String getTokenRefresh() {
        return tokenRefresh;
    }

    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }

    public String getDigitalKey() {
        return digitalKey;
    }

    public void setDigitalKey(String digitalKey) {
        this.digitalKey = digitalKey;
    }

    public String getDigitalCipher() {
        return digitalCipher;
    }

    public void setDigitalCipher(String digitalCipher) {
        this.digitalCipher = digitalCipher;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public int getDigitalTentativas() {
        return digitalTentativas;
    }

    public void setDigitalTentativas(int digitalTentativas) {
        this.digitalTentativas = digitalTentativas;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // Segment and the digital fields play no part here: "Ana" and "ANA" are equal, and two
        // users whose names are both null are equal.
        return name != null ? name.equalsIgnoreCase(user.name) : user.name == null;
    }

    @Override
    public int hashCode() {
        // Consistente com equals, que ignora maiúsculas/minúsculas.
        return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

}
