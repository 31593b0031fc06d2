package events;

public interface EventNotifier {

    void send(Event<?> event);
}
