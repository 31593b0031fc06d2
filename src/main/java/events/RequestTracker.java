package events;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The addresses of the requests sent in this process, in order. */
public final class RequestTracker {

    private static RequestTracker instance;
    private final List<String> requests = new ArrayList<>();

    public static synchronized RequestTracker getInstance(Context context) {
        if (instance == null) {
            instance = new RequestTracker();
        }
        return instance;
    }

    public synchronized void track(String url) {
        requests.add(url);
    }
}
