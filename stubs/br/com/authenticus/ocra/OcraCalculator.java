/*
 * Stand-in for the transaction manager SDK's OCRA calculator: the one-time password of RFC 6287,
 * "OCRA: OATH Challenge-Response Algorithm", for a suite such as "OCRA-1:HOTP-SHA1-6:C-QN08-PSHA1".
 * Key, counter, question, password hash, session information and time step are hex strings.
 */
package br.com.authenticus.ocra;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OcraCalculator {

    public static String generateOCRA(String ocraSuite, String key, String counter, String question,
                                      String password, String sessionInformation, String timeStamp) {
        String[] parts = ocraSuite.split(":");
        String function = parts[1].toUpperCase();
        String hmac = function.contains("SHA512") ? "HmacSHA512" : function.contains("SHA256") ? "HmacSHA256" : "HmacSHA1";
        int digits = Integer.parseInt(function.substring(function.lastIndexOf('-') + 1));

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.writeBytes(ocraSuite.getBytes(StandardCharsets.US_ASCII));
        message.write(0);
        for (String input : parts[2].toUpperCase().split("-")) {
            switch (input.charAt(0)) {
                case 'C':
                    message.writeBytes(leftPadded(counter, 8));
                    break;
                case 'Q':
                    byte[] q = new byte[128];
                    byte[] given = hex(question);
                    System.arraycopy(given, 0, q, 0, given.length);
                    message.writeBytes(q);
                    break;
                case 'P':
                    int hashLength = input.contains("SHA512") ? 64 : input.contains("SHA256") ? 32 : 20;
                    message.writeBytes(leftPadded(password, hashLength));
                    break;
                case 'S':
                    int length = input.length() > 1 ? Integer.parseInt(input.substring(1)) : 64;
                    message.writeBytes(leftPadded(sessionInformation, length));
                    break;
                case 'T':
                    message.writeBytes(leftPadded(timeStamp, 8));
                    break;
                default:
                    throw new IllegalArgumentException("OCRA data input " + input);
            }
        }
        try {
            Mac mac = Mac.getInstance(hmac);
            mac.init(new SecretKeySpec(hex(key), hmac));
            byte[] hash = mac.doFinal(message.toByteArray());
            int offset = hash[hash.length - 1] & 0xF;
            int binary = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
            StringBuilder otp = new StringBuilder(Integer.toString(binary % BigInteger.TEN.pow(digits).intValue()));
            while (otp.length() < digits) otp.insert(0, '0');
            return otp.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] leftPadded(String hexValue, int length) {
        byte[] value = hex(hexValue);
        byte[] padded = new byte[length];
        System.arraycopy(value, 0, padded, length - value.length, value.length);
        return padded;
    }

    private static byte[] hex(String value) {
        String even = value.length() % 2 == 0 ? value : "0" + value;
        byte[] bytes = new byte[even.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(even.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
