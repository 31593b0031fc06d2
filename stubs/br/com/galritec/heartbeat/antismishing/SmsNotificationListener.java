/*
 * Stand-in for the heartbeat SDK's notification listener, the service that the login screen asks
 * the user to enable (HeartBeatHelper.hasPermissionNotification): each posted notification is
 * handed to a SmsInitializer with its extras and package. SmsInitializer stops at the protector's
 * dispatcher (README), which is logged, never thrown.
 */
package br.com.galritec.heartbeat.antismishing;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public class SmsNotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        try {
            new SmsInitializer(notification.getNotification().extras, notification.getPackageName()).init(this);
        } catch (Exception | Error e) {
            Log.w("EventLib", String.valueOf(e));
        }
    }
}
