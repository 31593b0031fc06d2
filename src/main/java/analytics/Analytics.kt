package analytics

import android.util.Log

/**
 * The app's analytics events. No analytics service is wired into this build, so each event is
 * written to the log with its parameters.
 */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun logEvent(event: String, params: Map<String, String>) {
        Log.i(TAG, "$event $params")
    }
}
