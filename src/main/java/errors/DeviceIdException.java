package errors;

import exception.LoginException;

public class DeviceIdException extends LoginException {

    public DeviceIdException(String serverAnswer) {
        super(serverAnswer);
    }
}
