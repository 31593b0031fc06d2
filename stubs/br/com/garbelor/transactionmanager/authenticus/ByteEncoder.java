/*
 * Stand-in for the transaction manager SDK's byte encoder: bytes as lower-case hex.
 */
package br.com.garbelor.transactionmanager.authenticus;

public class ByteEncoder {
    public static String encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
