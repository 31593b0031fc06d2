package exception;

import errors.AppError;

/**
 * A failed login. Its message is the server's answer; the display message is what the user reads.
 */
public class LoginException extends AppError {

    private String requestUrl;

    public LoginException(String serverAnswer) {
        super(serverAnswer);
    }

    public LoginException(String serverAnswer, Throwable cause) {
        super(serverAnswer, cause);
    }

    public void setDisplayMessage(String message) {
        this.errorMessage = message;
    }

    public void setStorePackage(String storePackage) {
        this.storeUrl = storePackage;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setInfrastructureError(String infrastructureError) {
        this.errorCode = infrastructureError;
    }
}
