package errors;

import exception.LoginException;

public class SecurityKeysException extends LoginException {

    public SecurityKeysException(String serverAnswer) {
        super(serverAnswer);
    }

    public SecurityKeysException(String serverAnswer, Throwable cause) {
        super(serverAnswer, cause);
    }
}
