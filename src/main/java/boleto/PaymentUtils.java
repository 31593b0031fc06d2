package boleto;

/**
 * Boleto codes: the 44-digit barcode (the representation), the 47-digit typed line of bank boletos
 * and the 48-digit one of utility and tax boletos (first digit 8), with their check digits; and
 * Pix codes (EMV "copia e cola").
 */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    public static boolean isPix(String code) {
        return code.startsWith("000201") && code.toLowerCase().contains("br.gov.bcb.pix");
    }

    /** A barcode whose general check digit is right. */
    public static boolean isValidBoleto(String barcode) {
        if (!barcode.matches("\\d{44}")) {
            return false;
        }
        if (barcode.charAt(0) == '8') {
            String rest = barcode.substring(0, 3) + barcode.substring(4);
            return barcode.charAt(3) == arrecadacaoDigit(rest, barcode.charAt(2));
        }
        return barcode.charAt(4) == mod11Bancario(barcode.substring(0, 4) + barcode.substring(5));
    }

    /** Typed line (47) to barcode. */
    public static String toRepresentation47(String line) {
        return line.substring(0, 4) + line.charAt(32) + line.substring(33, 47)
                + line.substring(4, 9) + line.substring(10, 20) + line.substring(21, 31);
    }

    /** Barcode to typed line (47), check digits computed. */
    public static String toDigits47(String barcode) {
        String field1 = barcode.substring(0, 4) + barcode.substring(19, 24);
        String field2 = barcode.substring(24, 34);
        String field3 = barcode.substring(34, 44);
        return field1 + mod10(field1) + field2 + mod10(field2) + field3 + mod10(field3)
                + barcode.charAt(4) + barcode.substring(5, 19);
    }

    /** Typed line (48) to barcode. */
    public static String toRepresentation48(String line) {
        return line.substring(0, 11) + line.substring(12, 23) + line.substring(24, 35) + line.substring(36, 47);
    }

    /** Barcode to typed line (48), check digits computed. */
    public static String toDigits48(String barcode) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 44; i += 11) {
            String block = barcode.substring(i, i + 11);
            line.append(block).append(arrecadacaoDigit(block, barcode.charAt(2)));
        }
        return line.toString();
    }

    public static String toBarcode(String digits) {
        if (digits.length() == 47) {
            return toRepresentation47(digits);
        }
        return digits.length() == 48 ? toRepresentation48(digits) : digits;
    }

    public static String formatLinhaDigitavel(String barcode) {
        if (barcode.charAt(0) == '8') {
            String line = toDigits48(barcode);
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < 48; i += 12) {
                formatted.append(i == 0 ? "" : " ").append(line, i, i + 11).append('-').append(line.charAt(i + 11));
            }
            return formatted.toString();
        }
        String line = toDigits47(barcode);
        return line.substring(0, 5) + "." + line.substring(5, 10) + " " + line.substring(10, 15) + "." + line.substring(15, 21)
                + " " + line.substring(21, 26) + "." + line.substring(26, 32) + " " + line.charAt(32) + " " + line.substring(33);
    }

    /** Modulo 10: weights 2, 1, 2... from the right, products summed digit by digit. */
    static char mod10(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int product = (digits.charAt(i) - '0') * weight;
            sum += product / 10 + product % 10;
            weight = weight == 2 ? 1 : 2;
        }
        return (char) ('0' + (10 - sum % 10) % 10);
    }

    private static int mod11Sum(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 9 ? 2 : weight + 1;
        }
        return sum;
    }

    /** Bank boletos: 11 - sum mod 11, where 0, 10 and 11 give 1. */
    static char mod11Bancario(String digits) {
        int digit = 11 - mod11Sum(digits) % 11;
        return (char) ('0' + (digit == 0 || digit > 9 ? 1 : digit));
    }

    /** Utility and tax boletos: modulo 10 when the value kind is 6 or 7, else modulo 11 (rests 0 and 1 give 0). */
    static char arrecadacaoDigit(String digits, char valueKind) {
        if (valueKind == '6' || valueKind == '7') {
            return mod10(digits);
        }
        int rest = mod11Sum(digits) % 11;
        return (char) ('0' + (rest <= 1 ? 0 : 11 - rest));
    }
}
