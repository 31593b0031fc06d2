package errors;

import exception.LoginException;

public class ResponseJsonException extends LoginException {

    public ResponseJsonException(String serverAnswer) {
        super(serverAnswer);
    }
}
