package br.com.melnedor.Caixa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import bankserver.BankServer;
import br.com.galritec.heartbeat.crypto.FileDecryption;
import br.com.galritec.heartbeat.data.FileSystemStorage;
import br.com.galritec.heartbeat.executor.Executor;
import br.com.galritec.heartbeat.storage.DeviceId;
import br.com.melnedor.Caixa.HomeActivity_;
import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer server;

    @Before
    public void startServer() throws Exception {
        server = BankServer.start();
        new CaixaPreferences_(app).edit().server().put(server.getUrl() + "/sinbc").apply();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginScreenSchedulesTheJobServicesWhichRunAsFarAsTheirCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(HomeActivity_.class).setup();

        String out = runScheduledJobs();
        assertTrue(out, out.contains("OFDHB:055") && out.contains("OFDHB:053") && out.contains("OFDHB:052"));
        assertFalse(out, out.contains("OFDHB:056"));
        assertEquals(Arrays.asList("29000", "Banco Premiado"), new FileSystemStorage(app, new FileDecryption()).getSenderBlacklist().list());

        new CaixaPreferences_(app).edit().server().put("").apply();
        assertTrue(runScheduledJobs().contains("OFDHB:056"));
    }

    @Test
    public void digestIsTheStoredUnexpiredOneElseTheDefault() throws Exception {
        String fallback = HeartBeatHelper.getDigest(app);
        assertEquals(HeartBeatHelper.getDigestDefault(), fallback);
        assertEquals(64, fallback.length());

        DeviceId deviceId = new DeviceId(app);
        deviceId.storeDigest1("stored-digest-1");
        deviceId.storeDigest2("stored-digest-2");
        assertEquals("stored-digest-1", HeartBeatHelper.getDigest(app));

        long dayAndHourAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25);
        app.getSharedPreferences("heartbeat_device_id", 0).edit().putLong("stored", dayAndHourAgo).apply();
        assertEquals(fallback, HeartBeatHelper.getDigest(app));
    }

    @Test
    public void sessionCpfAndAccountChangeReachTheSdksServer() throws Exception {
        HeartBeatHelper.setSessionID("SESSION-1");
        HeartBeatHelper.setCpf("12345678909");
        HeartBeatHelper.registerEvent(app, conta());
        waitForSdk();

        JsonObject event = events().get(0).getAsJsonObject();
        assertEquals("ACCOUNT", event.get("6").getAsString());
        assertEquals("0001 001 12345", event.get("ACCOUNT").getAsString());
        assertEquals("SESSION-1", event.get("SESSION_ID").getAsString());
        assertEquals("12345678909", event.get("CPF").getAsString());
    }

    @Test
    public void eventsCachedOfflineAreResentWhenTheNetworkComesBack() throws Exception {
        setNetwork(NetworkInfo.State.DISCONNECTED);
        HeartBeatHelper.registerEvent(app, conta());
        waitForSdk();
        assertEquals(0, events().size());

        setNetwork(NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitForSdk();
        assertEquals("0001 001 12345", events().get(0).getAsJsonObject().get("ACCOUNT").getAsString());
    }

    /** Runs each job that the platform holds as the platform would, returning what they printed. */
    @SuppressWarnings("unchecked")
    private String runScheduledJobs() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out, err = System.err;
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(job.getService().getClassName());
                assertFalse(((android.app.job.JobService) Robolectric.setupService(service)).onStartJob((android.app.job.JobParameters) null));
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    private void setNetwork(NetworkInfo.State state) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static Conta conta() throws Exception {
        return new Conta(new JSONObject("{cpf:'12345678909',agencia:'0001',tipo:'001',conta:'12345',selecionada:true,chaveRecurso:'r1'}"));
    }

    private static void waitForSdk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new Executor().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private JsonArray events() {
        return server.data.getAsJsonObject("heartbeat").getAsJsonArray("events");
    }
}
