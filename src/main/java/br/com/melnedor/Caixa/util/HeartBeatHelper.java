package br.com.melnedor.Caixa.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import br.com.melnedor.Caixa.model.bean.homenativa.Conta;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's side of the heartbeat SDK.
 */
public class HeartBeatHelper {

    private static Context appContext;

    public static void startHB(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean hasPermissionNotification(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static String getDigest(Context context) throws Exception {
        appContext = context.getApplicationContext();
        return getDigestDefault();
    }

    /**
     * SHA-256 of the device's ANDROID_ID, in hex.
     */
    @SuppressLint("HardwareIds")
    public static String getDigestDefault() {
        String androidId = appContext == null ? "" : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setSessionID(String sessionID) {
    }

    public static void setCpf(String cpf) {
    }

    public static void registerEvent(Context context, Conta conta) {
    }
}
