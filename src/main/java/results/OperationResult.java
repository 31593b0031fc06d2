package results;

import errors.AppError;

/** The data of a finished operation, or its error. */
public class OperationResult<T> {

    private final boolean success;
    private final T data;
    private final AppError error;

    private OperationResult(boolean success, T data, AppError error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public static <T> OperationResult<T> success(T data) {
        return new OperationResult<>(true, data, null);
    }

    /** A failure; without an error it only means there is nothing to show. */
    public static <T> OperationResult<T> failure(AppError error) {
        return new OperationResult<>(false, null, error);
    }

    public boolean isSuccess() {
        return success;
    }

    public AppError getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
