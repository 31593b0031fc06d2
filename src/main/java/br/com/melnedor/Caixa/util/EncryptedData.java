package br.com.melnedor.Caixa.util;

/** An encrypted value with the IV it was encrypted with. */
public class EncryptedData {

    private final byte[] token;
    private final byte[] iv;

    public EncryptedData(byte[] token, byte[] iv) {
        this.token = token;
        this.iv = iv;
    }

    public byte[] getToken() {
        return token;
    }

    public byte[] getIv() {
        return iv;
    }
}
