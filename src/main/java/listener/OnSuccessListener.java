package listener;

public interface OnSuccessListener<T> {

    void onSuccess(T value);
}
