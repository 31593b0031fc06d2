package br.com.melnedor.Caixa.util;

public final class StringPadder {

    private StringPadder() {
    }

    /** value with zeros on the left up to width ("" for null). */
    public static String padLeft(String value, int width) {
        StringBuilder result = new StringBuilder(value == null ? "" : value);
        while (result.length() < width) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    public static String pad(String value, int width) {
        return padLeft(value, width);
    }

    /** value inside a JavaScript string in single quotes. */
    public static String escape(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
