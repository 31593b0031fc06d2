/*
 * Stand-in for the transaction manager SDK's text hasher: the SHA-256 digest of the text's UTF-8
 * bytes, in hex (it becomes the question of an OCRA signature).
 */
package br.com.garbelor.transactionmanager;

import br.com.garbelor.transactionmanager.authenticus.ByteEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextHasher {
    public static String hash(String text) {
        try {
            return ByteEncoder.encode(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
