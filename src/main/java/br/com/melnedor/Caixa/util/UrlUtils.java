package br.com.melnedor.Caixa.util;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** An address ready to request. */
    public static String prepare(String url) {
        return url.trim();
    }

    /** An address as it is compared: without surrounding spaces or a final slash. */
    public static String normalize(String url) {
        String result = url.trim();
        return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }
}
