package errors;

import exception.LoginException;
import loginerrors.ForcedLogoutError;

public class ForcedLogoutException extends LoginException implements ForcedLogoutError {

    public ForcedLogoutException(String serverAnswer) {
        super(serverAnswer);
    }
}
