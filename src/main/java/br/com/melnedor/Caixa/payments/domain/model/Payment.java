/*
 * Classifies a payment code as one of three kinds of boleto, as Pix, or as invalid, and keeps a
 * normalized representation of it. build first asks PaymentUtils whether the code is Pix. If not,
 * it strips the code to digits and accepts only 44, 47 or 48 digits. For 47 or 48 digits, the
 * value is converted and must convert back to the same digits. The type is then chosen from the
 * result, and any failure yields INVALIDO with an empty representation. The type and
 * representation fields are package-private and are read and written directly by
 * Payment$$Parcelable.
 */
package br.com.melnedor.Caixa.payments.domain.model;

import org.parceler.Parcel;

import boleto.PaymentUtils;

@Parcel
public class Payment {

    private static final String TAG = "Payment";

    public enum PaymentType {

        BOLETO_BANCARIO("boleto bancário"),
        CONCESSIONARIA("boleto de concessionária"),
        ARRECADACAO("boleto de arrecadacão"),
        PIX("Pix"),

        INVALIDO("Inválido");

        private final String description;

        PaymentType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    PaymentType type;
    String representation;

    public Payment() {}

    /**
     * Deletes every non-digit character. For example, "123.45 6-7" becomes "1234567". Passing null
     * throws NullPointerException.
     */
    public static String cleanNotNumber(String s) {
        return s.replaceAll("\\D", "");
    }

    /**
     * Any exception thrown inside, for example from PaymentUtils, is caught and turned into an
     * INVALIDO payment, so this method does not throw.
     */
    public static Payment build(String paymentCode) {

        try {

            if (paymentCode == null) {
                return new Payment("", PaymentType.INVALIDO);
            }

            String representation = convertToRepresentation(paymentCode);
            PaymentType paymentType = extractPaymentType(representation);

            switch (paymentType) {
                case BOLETO_BANCARIO:
                case ARRECADACAO:
                case CONCESSIONARIA: {
                    // For boleto types it stores the digits of the input, not the converted
                    // representation used to classify it. For example, a 47-digit input keeps
                    // those 47 digits as its representation.
                    String digits = cleanNotNumber(paymentCode);
                    return new Payment(digits, paymentType);
                }
                case PIX: {
                    // A Pix code is kept exactly as given, with no characters stripped.
                    return new Payment(paymentCode, paymentType);
                }
                default:
                    // Only INVALIDO reaches this branch. It stores an empty representation.
                    return new Payment("", paymentType);
            }

        } catch (Exception e) {
            return new Payment("", PaymentType.INVALIDO);
        }

    }

    private static String convertToRepresentation(String paymentCode) {

        if (paymentCode == null) {
            return null;
        }

        if (PaymentUtils.isPix(paymentCode)) {
            return paymentCode;
        }

        String digits = cleanNotNumber(paymentCode);

        // A 44-digit input is returned unchanged, without the round-trip check applied to 47 and
        // 48 digits.
        if (digits.length() == 44) {
            return digits;
        } else if (digits.length() == 48) {
            String representation48 = PaymentUtils.toRepresentation48(digits);
            // Accepts the converted form only if converting it back gives the original digits.
            // Otherwise control falls through and the method returns null.
            if (digits.equals(PaymentUtils.toDigits48(representation48)))
                return representation48;
        } else if (digits.length() == 47) {
            String representation47 = PaymentUtils.toRepresentation47(digits);
            if (digits.equals(PaymentUtils.toDigits47(representation47)))
                return representation47;
        }

        // Any other digit count, and any failed round trip, ends up here. extractPaymentType maps
        // null to INVALIDO.
        return null;
    }

    private static PaymentType extractPaymentType(String representation) {

        if (representation == null) {
            return PaymentType.INVALIDO;
        }

        if (PaymentUtils.isPix(representation)) {
            return PaymentType.PIX;
        }

        // Pix is checked first, so a Pix code is never tested as a boleto.
        if (!PaymentUtils.isValidBoleto(representation)) {
            return PaymentType.INVALIDO;
        }

        // A representation starting with '8' is split by its second character. For example,
        // "82..." gives CONCESSIONARIA and "81..." gives ARRECADACAO. Any other first character
        // gives BOLETO_BANCARIO.
        if (representation.charAt(0) == '8') {
            switch (representation.charAt(1)) {
                case '2':
                case '3':
                case '4':
                    return PaymentType.CONCESSIONARIA;
                default:
                    return PaymentType.ARRECADACAO;
            }
        } else {
            return PaymentType.BOLETO_BANCARIO;
        }
    }

    /**
     * Pix codes are returned as stored. For every other type, including INVALIDO with an empty
     * representation, the text goes through PaymentUtils.toBarcode and then formatLinhaDigitavel.
     */
    public String getLinhaDigitavel() {

        if (type == PaymentType.PIX) {
            return representation;
        }

        String barcode = PaymentUtils.toBarcode(getRepresentation());
        return PaymentUtils.formatLinhaDigitavel(barcode);
    }

    public String getRepresentation() {
        return representation;
    }

    public PaymentType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "representation='" + representation + '\'' +
                ", type=" + type +
                ", Linha Digitável=" + getLinhaDigitavel() +
                '}';
    }

    /**
     * Private, so outside this class and the parcel reader, instances come only from build.
     */
    private Payment(String representation, PaymentType type) {
        this.representation = representation;
        this.type = type;
    }

}
