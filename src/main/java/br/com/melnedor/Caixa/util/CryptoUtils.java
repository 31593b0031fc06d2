package br.com.melnedor.Caixa.util;

import android.util.Base64;

/**
 * Base64 text for the fingerprint cipher's bytes.
 */
public class CryptoUtils {

    public static String bytesToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64ToBytes(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }
}
