package br.com.melnedor.Caixa.payments.domain.model;

import java.util.regex.Pattern;

/** A Pix key: a CPF or CNPJ (check digits right), an e-mail, a phone (+55...) or a random key. */
public class PixKey {

    public enum KeyType {
        CPF("CPF"),
        CNPJ("CNPJ"),
        EMAIL("e-mail"),
        TELEFONE("telefone"),
        ALEATORIA("chave aleatória");

        private final String description;

        KeyType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern PHONE = Pattern.compile("\\+55\\d{10,11}");
    private static final Pattern RANDOM = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
    private static final Pattern DOCUMENT = Pattern.compile("[\\d.\\-/]+");

    private final KeyType type;
    private final String representation;

    private PixKey(KeyType type, String representation) {
        this.type = type;
        this.representation = representation;
    }

    /** The key in text, or null when it is none. */
    public static PixKey parse(String text) {
        String value = text.trim();
        if (EMAIL.matcher(value).matches()) {
            return new PixKey(KeyType.EMAIL, value.toLowerCase());
        }
        String compact = value.replaceAll("[\\s()-]", "");
        if (PHONE.matcher(compact).matches()) {
            return new PixKey(KeyType.TELEFONE, compact);
        }
        if (RANDOM.matcher(value.toLowerCase()).matches()) {
            return new PixKey(KeyType.ALEATORIA, value.toLowerCase());
        }
        if (DOCUMENT.matcher(value).matches()) {
            String digits = value.replaceAll("\\D", "");
            if (digits.length() == 11 && validDocument(digits, 9)) {
                return new PixKey(KeyType.CPF, digits);
            }
            if (digits.length() == 14 && validDocument(digits, 12)) {
                return new PixKey(KeyType.CNPJ, digits);
            }
        }
        return null;
    }

    /** The two check digits after the first length digits (weights up to 11 for a CPF, cycling 2..9 for a CNPJ). */
    private static boolean validDocument(String digits, int length) {
        if (digits.chars().distinct().count() == 1) {
            return false;
        }
        for (int end = length; end < length + 2; end++) {
            int sum = 0;
            for (int i = 0; i < end; i++) {
                int weight = length == 9 ? end + 1 - i : (end - 1 - i) % 8 + 2;
                sum += (digits.charAt(i) - '0') * weight;
            }
            int digit = sum % 11 < 2 ? 0 : 11 - sum % 11;
            if (digits.charAt(end) - '0' != digit) {
                return false;
            }
        }
        return true;
    }

    public KeyType getType() {
        return type;
    }

    public String getRepresentation() {
        return representation;
    }
}
