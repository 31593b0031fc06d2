package logging;

import analytics.AnalyticsLogger;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        AnalyticsLogger.logException(error);
    }
}
