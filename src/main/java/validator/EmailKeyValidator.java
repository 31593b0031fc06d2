package validator;

import android.util.Patterns;

public class EmailKeyValidator implements KeyValidator {

    @Override
    public boolean isValid(String key) {
        return key != null && Patterns.EMAIL_ADDRESS.matcher(key).matches();
    }
}
