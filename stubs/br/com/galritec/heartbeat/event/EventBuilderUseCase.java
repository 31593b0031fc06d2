/*
 * Stand-in for the heartbeat SDK's event builder. It is only made through the protector's
 * dispatcher (CronInitializer, README), so only the listener that the initializer implements is
 * here.
 */
package br.com.galritec.heartbeat.event;

import br.com.galritec.heartbeat.data.EventData;

public class EventBuilderUseCase {

    public interface OnEventCreatedListener {
        void onEventCreated(EventData data);
    }
}
