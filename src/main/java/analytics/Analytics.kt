package analytics

/**
 * The app's analytics events. No analytics service is wired into this build, so each event is
 * written to the log with its parameters.
 */
object Analytics {
    @JvmStatic
    fun logEvent(event: String, params: Map<String, String>) {
        AnalyticsLogger.logEvent(event, params)
    }
}
