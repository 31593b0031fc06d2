package errors;

import exception.LoginException;

public class ConnectionException extends LoginException {

    public ConnectionException(String serverAnswer) {
        super(serverAnswer);
    }
}
