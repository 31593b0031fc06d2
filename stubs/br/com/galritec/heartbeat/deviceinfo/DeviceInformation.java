/*
 * Stand-in for the heartbeat SDK's device information: the device's default SMS app ("" when it
 * has none).
 */
package br.com.galritec.heartbeat.deviceinfo;

import android.content.Context;
import android.provider.Telephony;

import br.com.galritec.heartbeat.crypto.MidCryptImpl;
import br.com.galritec.heartbeat.data.Storage;
import br.com.galritec.heartbeat.utils.OFDException;

public class DeviceInformation {

    private final Context context;

    public DeviceInformation(Context context, Storage storage, MidCryptImpl crypt, OFDException ofdException) {
        this.context = context;
    }

    public String getDefaultSmsPackage() {
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        return smsPackage == null ? "" : smsPackage;
    }
}
