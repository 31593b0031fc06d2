package report;

import analytics.AnalyticsLogger;
import exception.LoginException;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(LoginException error) {
        AnalyticsLogger.logException(error);
    }
}
