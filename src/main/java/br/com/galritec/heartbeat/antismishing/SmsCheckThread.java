package br.com.galritec.heartbeat.antismishing;

import android.content.Context;

import br.com.galritec.heartbeat.crypto.FileDecryption;
import br.com.galritec.heartbeat.crypto.MidCryptImpl;
import br.com.galritec.heartbeat.data.FileSystemStorage;
import br.com.galritec.heartbeat.data.MessageBodyList;
import br.com.galritec.heartbeat.data.Notification;
import br.com.galritec.heartbeat.data.SenderList;
import br.com.galritec.heartbeat.data.Storage;
import br.com.galritec.heartbeat.deviceinfo.DeviceInformation;
import br.com.galritec.heartbeat.utils.OFDException;
import br.com.galritec.heartbeat.validation.SmsValidator;
import br.com.galritec.heartbeat.validation.Validator;

/**
 * Checks one notification per thread, reading its title and text from the initializer's extras.
 */
class SmsCheckThread extends Thread {

    final SmsInitializer smsInitializer;

    final Context context;

    SmsCheckThread(SmsInitializer smsInitializer, Context context) {
        super();
        this.smsInitializer = smsInitializer;
        this.context = context;
    }

    @Override
    public void run() {
        // This setup runs outside the try, so a failure while loading storage or the lists is not
        // passed to printError.
        Storage storage = new FileSystemStorage(context, new FileDecryption());
        SenderList senderBlackList = storage.getSenderBlacklist();
        MessageBodyList messageBodyBlackList = storage.getMessageBodyBlacklist();
        SenderList whiteList = storage.getSenderWhitelist();
        DeviceInformation deviceInformation = new DeviceInformation(context, storage, new MidCryptImpl(), new OFDException(storage));
        // The lists go in this order: sender blacklist, body blacklist, sender whitelist.
        Validator smsValidator = new SmsValidator(senderBlackList.list(), messageBodyBlackList.list(), whiteList.list());
        OFDException exception = new OFDException(storage);
        SmsContract.Presenter presenter = new SmsPresenter(context, smsInitializer, storage, smsValidator, exception, deviceInformation);

        try {
            // A missing "android.title" or "android.text" becomes an empty string, not null.
            Notification notification = new Notification(smsInitializer.extractString("android.title"), smsInitializer.extractString("android.text"), smsInitializer.packageName);
            presenter.validateSms(notification);
        } catch (Exception e) {
            // Any failure while building or validating the notification is logged under code
            // "029".
            exception.printError(e, "029");
        }
    }
}
