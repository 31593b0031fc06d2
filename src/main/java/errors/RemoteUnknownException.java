package errors;

import exception.LoginException;

public class RemoteUnknownException extends LoginException {

    public RemoteUnknownException(String serverAnswer) {
        super(serverAnswer);
    }

    public RemoteUnknownException(String serverAnswer, Throwable cause) {
        super(serverAnswer, cause);
    }
}
