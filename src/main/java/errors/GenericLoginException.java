package errors;

import exception.LoginException;

public class GenericLoginException extends LoginException {

    public GenericLoginException(String serverAnswer) {
        super(serverAnswer);
    }
}
