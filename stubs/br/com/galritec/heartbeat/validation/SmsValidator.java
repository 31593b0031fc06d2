/*
 * Stand-in for the heartbeat SDK's SMS validator. A sender on the whitelist is trusted; otherwise
 * each rule the SMS breaks is listed: "SENDER:<entry>" for a blacklisted sender (the title, case
 * ignored) and "BODY:<entry>" for each blacklisted text its body contains (case ignored). An SMS
 * that breaks a rule is reported with them.
 */
package br.com.galritec.heartbeat.validation;

import br.com.galritec.heartbeat.data.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmsValidator implements Validator {

    private final List<String> senderBlacklist;
    private final List<String> messageBodyBlacklist;
    private final List<String> senderWhitelist;

    public SmsValidator(List<String> senderBlacklist, List<String> messageBodyBlacklist, List<String> senderWhitelist) {
        this.senderBlacklist = senderBlacklist;
        this.messageBodyBlacklist = messageBodyBlacklist;
        this.senderWhitelist = senderWhitelist;
    }

    @Override
    public void validate(Notification notification, SmsValidatorCallback callback) {
        String sender = notification.getTitle().trim();
        for (String trusted : senderWhitelist) {
            if (trusted.equalsIgnoreCase(sender)) return;
        }
        List<String> rules = new ArrayList<>();
        for (String blocked : senderBlacklist) {
            if (blocked.equalsIgnoreCase(sender)) rules.add("SENDER:" + blocked);
        }
        String body = notification.getText().toLowerCase(Locale.ROOT);
        for (String blocked : messageBodyBlacklist) {
            if (body.contains(blocked.toLowerCase(Locale.ROOT))) rules.add("BODY:" + blocked);
        }
        if (!rules.isEmpty()) {
            callback.onMaliciousSmsReceived(rules);
        }
    }
}
