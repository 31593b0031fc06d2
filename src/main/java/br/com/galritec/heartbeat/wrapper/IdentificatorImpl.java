package br.com.galritec.heartbeat.wrapper;

import android.content.Context;

import br.com.galritec.heartbeat.storage.DeviceId;

public class IdentificatorImpl implements DigestProvider {

    private static Context appContext;

    private DeviceId identifier;

    static {
        try {
            System.loadLibrary("digest");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("OFDHB:033");
        }
    }

    public IdentificatorImpl(Context context, DeviceId identifier) {
        appContext = context;
        this.identifier = identifier;
    }

    public static String computeDigest(int accessCount) {
        try {
            return function394(accessCount);
        } catch (UnsatisfiedLinkError e) {
            System.err.println("OFDHB:033");
        }

        return "";
    }

    private synchronized String readDigest(int type) {
        try {
            if (type == 1) {
                return getNativeDigest1();
            } else {
                return getNativeDigest2();
            }
        } catch (UnsatisfiedLinkError e) {
            System.err.println("OFDHB:033");
        }

        return "";
    }

    private String fetchDigest1() {
        String digest = readDigest(1);
        identifier.storeDigest1(digest);
        return digest;
    }

    private String fetchDigest2() {
        String digest = readDigest(2);
        identifier.storeDigest2(digest);
        return digest;
    }

    private static native String function394(int count);

    public static Context getContext() { return appContext; }

    private static native String getNativeDigest1();

    private static native String getNativeDigest2();

    @Override
    public String getDigest1() {
        if (!identifier.isValid() || identifier.isExpired()) {
            return fetchDigest1();
        }
        else {
            return identifier.loadDigest1();
        }
    }

    @Override
    public String getDigest2() {
        if (!identifier.isValid() || identifier.isExpired()) {
            return fetchDigest2();
        }
        else {
            return identifier.loadDigest2();
        }
    }

}
