package errors;

import exception.LoginException;
import loginerrors.InvalidAppVersionError;

public class InvalidAppVersionException extends LoginException implements InvalidAppVersionError {

    public InvalidAppVersionException(String serverAnswer) {
        super(serverAnswer);
    }
}
