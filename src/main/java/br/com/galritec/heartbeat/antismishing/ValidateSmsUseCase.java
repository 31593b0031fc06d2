package br.com.galritec.heartbeat.antismishing;

import br.com.galritec.heartbeat.data.Configuration;
import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.data.Notification;
import br.com.galritec.heartbeat.data.Storage;
import br.com.galritec.heartbeat.deviceinfo.DeviceInformation;
import br.com.galritec.heartbeat.executor.Executor;
import br.com.galritec.heartbeat.usecase.AbstractUseCase;
import br.com.galritec.heartbeat.utils.JsonParser;
import br.com.galritec.heartbeat.utils.OFDException;
import br.com.galritec.heartbeat.validation.Validator;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class ValidateSmsUseCase extends AbstractUseCase {

    /**
     * This field is static, so the recent-notification cache is shared by every instance and every
     * run.
     */
    private static LinkedList<Notification> notificationsList = new LinkedList<>();

    private Callback callback;

    private Storage storage;

    private DeviceInformation deviceInformation;

    private Notification notification;

    private Validator validator;

    private OFDException ofdException;

    public ValidateSmsUseCase(Executor executor, Storage storage, DeviceInformation deviceInformation,
                              Notification notification, Validator validator, OFDException ofdException) {

        super(executor);
        this.storage = storage;
        this.deviceInformation = deviceInformation;
        this.notification = notification;
        this.validator = validator;
        this.ofdException = ofdException;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void run() {
        // Only notifications posted by the default SMS app are checked. All others are ignored
        // without logging.
        if (deviceInformation.getDefaultSmsPackage().equals(notification.getPackageName())) {
            try {
                Configuration configuration = storage.getConfiguration();

                // A notification already in the cache is skipped, so the same message produces at
                // most one event while it is among the last ten.
                if (configuration.getAsmsnNotification().isAsmsnEnable() && isNotCachedNotification(notification)) {
                    // The notification is added before validation, so it counts as seen even if
                    // validate throws.
                    notificationsList.addLast(notification);
                    validator.validate(
                            notification,
                            new Validator.SmsValidatorCallback() {

                                // callback is dereferenced here, so setCallback must be called
                                // before run.
                                public void onMaliciousSmsReceived(List<String> blacklistRule) {
                                    String ruleList = JsonParser.toJson(blacklistRule);
                                    EventData data = new EventData();
                                    data.addParameter("RULE_LIST", ruleList);
                                    data.addParameter("SMS_SENDER", notification.getTitle());
                                    data.addParameter("SMS_BODY", notification.getText());
                                    // CronInitializer uses the same key "6", with the value
                                    // "CRON".
                                    data.addParameter("6", "ASMS");
                                    callback.onSmsEventCreated(data);
                                }
                            }
                    );
                }

                // The cache is trimmed even when nothing was added.
                manageCacheSize();
            } catch (IOException | JSONException exception) {
                // If reading the configuration fails, the notification is neither cached nor
                // validated, and the error is logged as "015".
                ofdException.printError(exception, "015");
            }
        }

    }

    private void manageCacheSize() {
        // Keeps the 10 most recent entries. With 11 entries, one removeFirst drops the oldest.
        while (notificationsList.size() > 10) {
            notificationsList.removeFirst();
        }

    }

    private boolean isNotCachedNotification(Notification notification) {
        // Detecting repeats depends on Notification.equals.
        return notificationsList.isEmpty() || !notificationsList.contains(notification);
    }

    public interface Callback {
        void onSmsEventCreated(EventData data);
    }
}
