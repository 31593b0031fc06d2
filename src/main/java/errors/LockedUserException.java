package errors;

import exception.LoginException;

public class LockedUserException extends LoginException {

    public LockedUserException(String serverAnswer) {
        super(serverAnswer);
    }
}
