/*
 * Stand-in for the device identification SDK's text decoder, which hides the SDK's own strings (its
 * native library's name, its result keys). It decodes nothing and returns its input.
 */
package br.com.machineidentificator.machineidentificator;

public class TextDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
