package callback;

public interface ContactCallback<T> {

    void onSuccess(T value);

    void onError(Throwable error);
}
