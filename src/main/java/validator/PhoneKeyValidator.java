package validator;

/** A phone with area code (10 or 11 digits), optionally after +55. */
public class PhoneKeyValidator implements KeyValidator {

    @Override
    public boolean isValid(String key) {
        return key != null && key.replaceAll("[\\s()-]", "").matches("(\\+55)?\\d{10,11}");
    }
}
