package br.com.galritec.heartbeat.antismishing;

import br.com.galritec.heartbeat.data.Notification;

public interface SmsContract {

    /**
     * SmsPresenter implements this, and SmsCheckThread gives it one Notification per run.
     */
    interface Presenter {
        void validateSms(Notification notification);
    }

    void onEventSent();

    void onEventCached();
}
