package listeners;

import listener.OnSuccessListener;

public interface SuccessListener<T> extends OnSuccessListener<T> {
}
