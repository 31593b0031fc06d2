package exception;

/** The device facts a login sends could not be read. */
public class DeviceInfoException extends Exception {

    public DeviceInfoException(String message, Throwable cause) {
        super(message, cause);
    }
}
