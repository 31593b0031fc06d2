package events;

import java.util.HashMap;
import java.util.Map;

/**
 * A value handed out once (getContentIfNotHandled) while it stays readable (peekContent); named
 * events with extras are built for EventNotifier.
 */
public class Event<T> {

    private final T content;
    private boolean handled;
    private String name;
    private final Map<String, String> extras = new HashMap<>();

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {

        private final Event<Void> event = new Event<>(null);

        public Builder setName(String name) {
            event.name = name;
            return this;
        }

        public Builder putExtra(String key, String value) {
            event.extras.put(key, value);
            return this;
        }

        public Event<Void> build() {
            return event;
        }
    }
}
