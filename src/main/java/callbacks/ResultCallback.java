package callbacks;

import errors.AppError;

public interface ResultCallback<T> {

    void onError(AppError error);

    void onSuccess(T value);
}
