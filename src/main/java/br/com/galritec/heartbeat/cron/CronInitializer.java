package br.com.galritec.heartbeat.cron;

import android.content.Context;

import br.com.galritec.heartbeat.Application;
import br.com.galritec.heartbeat.Application$ScanAppsInitializer;
import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.event.EventBuilderUseCase;
import br.com.galritec.heartbeat.event.SendEventUseCase;

import java.io.IOException;

import org.json.JSONException;

/**
 * sendEvent and onEventCreated each pass this to their sender, so both callback types are
 * implemented here.
 */
public class CronInitializer implements SendEventUseCase.Callback, EventBuilderUseCase.OnEventCreatedListener {

    private Context context;

    // The protector's dispatcher resolves each numeric id to a constructor, method or field.
    public void init(Context context) {
        Application.start(context);
        // The context is stored under id -294672007 because onEventCreated has no context argument
        // and reads it back with the same id.
        Application$ScanAppsInitializer.setField(this, -294672007, context);

        try {
            Object converter = Application$ScanAppsInitializer.create(-607605666, null);
            Object repository = Application$ScanAppsInitializer.create(1809755229, new Object[]{context, converter});

            // Three chained calls read a flag starting from the configuration repository. The
            // Boolean cast unboxes it, so a null result throws.
            boolean isCronModeActive = (Boolean) Application$ScanAppsInitializer.invoke(
                    Application$ScanAppsInitializer.invoke(
                            Application$ScanAppsInitializer.invoke(repository, 1733536120, null),
                            1980475767, null),
                    779594102, null);

            Object connectionInfo = Application$ScanAppsInitializer.create(-1186354085, new Object[]{context});

            // In cron mode, the send happens only if the connection check returns true. Otherwise
            // it always happens.
            if (isCronModeActive) {
                if ((Boolean) Application$ScanAppsInitializer.invoke(connectionInfo, 462793077, null)) {
                    Application$ScanAppsInitializer.invoke(this, 1638377844, new Object[]{context});
                }
            } else {
                Application$ScanAppsInitializer.invoke(this, 1638377844, new Object[]{context});
            }
        } catch (Exception exception) {
            // The dispatched calls may throw these checked exceptions without declaring them; they are ignored.
            if (!(exception instanceof IOException) && !(exception instanceof JSONException)) {
                throw exception;
            }
        }
    }

    /**
     * Send outcomes are ignored. These methods are empty.
     */
    public void onEventSent() {}

    public void eventCached() {}

    /**
     * Builds an event with parameter "6" set to "CRON". ValidateSmsUseCase sets the same key to
     * "ASMS".
     */
    private void sendEvent(Context context) {
        Object event = Application$ScanAppsInitializer.create(-272323550, null);
        Application$ScanAppsInitializer.invoke(event, -1447711682, new Object[]{"6", "CRON"});
        Object eventSender = Application$ScanAppsInitializer.invokeStatic(393653307, new Object[]{context, event});
        Application$ScanAppsInitializer.invoke(eventSender, 559065459, new Object[]{this});
        Application$ScanAppsInitializer.invoke(eventSender, -2006865566, null);
    }

    public void onEventCreated(EventData data) {
        // This depends on init having already stored the context under this id.
        Object storedContext = Application$ScanAppsInitializer.getField(this, -294672007);
        Object eventSender = Application$ScanAppsInitializer.invokeStatic(1088072033, new Object[]{storedContext, data});
        Application$ScanAppsInitializer.invoke(eventSender, -321738400, new Object[]{this});
        Application$ScanAppsInitializer.invoke(eventSender, 1110223199, null);
    }
}
