package errors;

import exception.LoginException;

public class ScoreTopazException extends LoginException {

    public ScoreTopazException(String serverAnswer) {
        super(serverAnswer);
    }
}
