package events;

import android.content.Context;

/** The requests' tracker that the login hands to its requester; nothing in this build reads what it would track. */
public final class RequestTracker {

    private static RequestTracker instance;

    public static synchronized RequestTracker getInstance(Context context) {
        if (instance == null) {
            instance = new RequestTracker();
        }
        return instance;
    }
}
