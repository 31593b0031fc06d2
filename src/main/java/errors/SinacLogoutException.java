package errors;

import exception.LoginException;
import loginerrors.LogoutError;

public class SinacLogoutException extends LoginException implements LogoutError {

    public SinacLogoutException(String serverAnswer) {
        super(serverAnswer);
    }
}
