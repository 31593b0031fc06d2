/*
 * Stand-in for the transaction manager SDK's symmetric cipher, through javax.crypto:
 * AES/ECB/PKCS5Padding under the key given.
 */
package br.com.garbelor.authenticus;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

public class SymmetricCipher {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public byte[] encrypt(byte[] data, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
