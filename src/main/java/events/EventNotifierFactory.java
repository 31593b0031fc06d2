package events;

import android.content.Context;

import analytics.AnalyticsLogger;

/** Session events go to the analytics log under their name, with their extras. */
public final class EventNotifierFactory {

    private EventNotifierFactory() {
    }

    public static EventNotifier create(Context context, Object rootFragment) {
        return event -> AnalyticsLogger.logEvent(event.getName(), event.getExtras());
    }
}
