package errors;

import exception.LoginException;
import loginerrors.InfrastructureLoginError;

public class InfrastructureException extends LoginException implements InfrastructureLoginError {

    public InfrastructureException(String serverAnswer) {
        super(serverAnswer);
    }
}
