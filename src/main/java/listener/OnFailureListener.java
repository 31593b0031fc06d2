package listener;

public interface OnFailureListener<T> {

    void onFailure(T value);
}
