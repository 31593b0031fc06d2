package br.com.melnedor.Caixa.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import br.com.calretec.heartbeat.clientevent.ClientEventService;
import br.com.calretec.heartbeat.service.EventService;
import br.com.calretec.heartbeat.service.ScanAppsService;
import br.com.calretec.heartbeat.service.UpdateService;
import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.event.SendEventUseCase;
import br.com.galritec.heartbeat.storage.DeviceId;
import br.com.galritec.heartbeat.storage.ParamStore;
import br.com.galritec.heartbeat.wrapper.IdentificatorImpl;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's side of the heartbeat SDK.
 */
public class HeartBeatHelper {

    private static final Class<?>[] JOB_SERVICES = {EventService.class, ScanAppsService.class, UpdateService.class, ClientEventService.class};

    private static Context appContext;

    /**
     * Schedules the SDK's job services with the platform; each runs every hour.
     */
    public static void startHB(Context context) {
        appContext = context.getApplicationContext();
        JobScheduler scheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (Class<?> service : JOB_SERVICES) {
            scheduler.schedule(new JobInfo.Builder(service.getName().hashCode(), new ComponentName(appContext, service))
                    .setPeriodic(AlarmManager.INTERVAL_HOUR)
                    .build());
        }
    }

    public static boolean hasPermissionNotification(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    /**
     * The SDK's device digest, or getDigestDefault() when the SDK has none.
     */
    public static String getDigest(Context context) throws Exception {
        appContext = context.getApplicationContext();
        String digest = new IdentificatorImpl(appContext, new DeviceId(appContext)).getDigest1();
        return TextUtils.isEmpty(digest) ? getDigestDefault() : digest;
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
        new ParamStore().add("SESSION_ID", sessionID);
    }

    public static void setCpf(String cpf) {
        new ParamStore().add("CPF", cpf);
    }

    /**
     * Sends the SDK an account-change event for the selected account; nothing without one.
     */
    public static void registerEvent(Context context, Conta conta) {
        if (conta == null) {
            return;
        }
        EventData event = new EventData();
        event.addParameter("6", "ACCOUNT");
        event.addParameter("ACCOUNT", conta.toString());
        new SendEventUseCase(context, event).execute();
    }
}
