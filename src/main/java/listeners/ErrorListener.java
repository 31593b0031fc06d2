package listeners;

import listener.OnFailureListener;

public interface ErrorListener<T> extends OnFailureListener<T> {
}
