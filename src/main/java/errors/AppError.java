package errors;

/**
 * A failure the user is told about: its message, the store package to update from and a code for
 * the support team.
 */
public class AppError extends Exception {

    protected String errorMessage;
    protected String storeUrl = "";
    protected String errorCode = "";

    public AppError(String message) {
        this(message, null);
    }

    public AppError(String message, Throwable cause) {
        super(message, cause);
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
