/*
 * Stand-in for the heartbeat SDK's anti-smishing presenter: checks a notification with
 * ValidateSmsUseCase and sends the ASMS event it creates, telling the initializer whether the
 * event was sent or cached.
 */
package br.com.galritec.heartbeat.antismishing;

import android.content.Context;

import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.data.Notification;
import br.com.galritec.heartbeat.data.Storage;
import br.com.galritec.heartbeat.deviceinfo.DeviceInformation;
import br.com.galritec.heartbeat.event.SendEventUseCase;
import br.com.galritec.heartbeat.executor.Executor;
import br.com.galritec.heartbeat.utils.OFDException;
import br.com.galritec.heartbeat.validation.Validator;

class SmsPresenter implements SmsContract.Presenter, ValidateSmsUseCase.Callback, SendEventUseCase.Callback {

    private final Context context;
    private final SmsContract view;
    private final Storage storage;
    private final Validator validator;
    private final OFDException ofdException;
    private final DeviceInformation deviceInformation;

    SmsPresenter(Context context, SmsContract view, Storage storage, Validator validator,
                 OFDException ofdException, DeviceInformation deviceInformation) {
        this.context = context;
        this.view = view;
        this.storage = storage;
        this.validator = validator;
        this.ofdException = ofdException;
        this.deviceInformation = deviceInformation;
    }

    @Override
    public void validateSms(Notification notification) {
        ValidateSmsUseCase useCase = new ValidateSmsUseCase(new Executor(), storage, deviceInformation, notification, validator, ofdException);
        useCase.setCallback(this);
        useCase.execute();
    }

    @Override
    public void onSmsEventCreated(EventData data) {
        SendEventUseCase sender = new SendEventUseCase(context, data);
        sender.setCallback(this);
        sender.run();
    }

    @Override
    public void onEventSent() {
        view.onEventSent();
    }

    @Override
    public void eventCached() {
        view.onEventCached();
    }
}
