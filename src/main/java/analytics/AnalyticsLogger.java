package analytics;

import android.util.Log;

import java.util.Map;

/** The app's analytics events and caught exceptions, written to the log. */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    private AnalyticsLogger() {
    }

    public static void logEvent(String name, Map<String, String> data) {
        Log.i(TAG, name + " " + data);
    }

    public static void logException(Throwable error) {
        Log.w(TAG, error);
    }
}
