package validator;

public interface KeyValidator {

    boolean isValid(String key);
}
