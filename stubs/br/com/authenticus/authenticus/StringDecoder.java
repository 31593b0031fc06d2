/*
 * Stand-in for the transaction manager SDK's string decoder, which hides the SDK's own strings
 * (algorithm names, keys, separators, its native library's name). It decodes nothing and
 * returns its input, so every hidden value is "" and the steps behind them stop (README).
 */
package br.com.authenticus.authenticus;

public class StringDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
