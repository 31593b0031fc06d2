/*
 * Stand-in for the heartbeat SDK's SMS validator type.
 */
package br.com.galritec.heartbeat.validation;

import br.com.galritec.heartbeat.data.Notification;

import java.util.List;

public interface Validator {

    void validate(Notification notification, SmsValidatorCallback callback);

    interface SmsValidatorCallback {
        void onMaliciousSmsReceived(List<String> rules);
    }
}
