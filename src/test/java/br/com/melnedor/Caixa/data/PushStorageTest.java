package br.com.melnedor.Caixa.data;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.data.local.MainDatabase;
import br.com.melnedor.Caixa.data.remote.services.CaixaFirebasemessagingService;
import br.com.melnedor.Caixa.data.remote.works.SavePushWorker;
import br.com.melnedor.Caixa.domain.entities.Notification;
import br.com.melnedor.Caixa.domain.entities.NotificationSignUp;

@RunWith(RobolectricTestRunner.class)
public class PushStorageTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        // MainDatabase keeps its instance in a static, which outlives a test's files
        ReflectionHelpers.setStaticField(MainDatabase.class, "instance", null);
        // the host starts WorkManager (androidx.startup) before the app's code runs
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Test
    public void pushReceivedIsStoredAndNotified() throws Exception {
        CaixaFirebasemessagingService service = Robolectric.setupService(CaixaFirebasemessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Seu Pix foi recebido").addData("title", "Pix")
                .addData("identificador", "a1b2.77.8").addData("url", "https://bank.example/sinbc/pix")
                .addData("cor", "#FF0000").build());

        android.app.Notification shown = posted().get(0);
        assertEquals("Pix", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Seu Pix foi recebido", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(0xFFFF0000, shown.color);
        assertEquals("push_notifications", shown.getChannelId());
        assertEquals("br.com.melnedor.CaixaGROUP_CAIXA", shown.getGroup());
        assertEquals(1, shown.actions.length);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("br.com.melnedor.Caixa.presentation.MainActivity", tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://bank.example/sinbc/pix", tap.getDataString());
        assertEquals("ORIGEM_PUSH_NOTIFICATION-sdluvsiodvn", tap.getStringExtra("origem-lsjkhdfjklsh"));
        // the identifier is cut at its first '.'
        assertEquals("a1b2", tap.getStringExtra("br.com.melnedor.Caixa.PUSH_IDENTIFICATOR"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("push-received"));

        Notification stored = stored(1).get(0);
        assertEquals("a1b2", stored.getRemoteId());
        assertEquals("a1b2", stored.getIdentificador());
        assertEquals("Pix", stored.getTitle());
        assertEquals("Seu Pix foi recebido", stored.getMessage());
        assertEquals("https://bank.example/sinbc/pix", stored.getUri());
        assertEquals(Notification.NotificationType.PUSH, stored.getType());
        assertFalse(stored.isRead());
    }

    @Test
    public void pushFallsBackToNotificationPayloadDefaultTitleAndColour() throws Exception {
        CaixaFirebasemessagingService service = Robolectric.setupService(CaixaFirebasemessagingService.class);
        Bundle fcm = new Bundle();
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "");
        fcm.putString("gcm.n.body", "Novo aviso");
        fcm.putString("cor", "azulado");
        service.onMessageReceived(new RemoteMessage(fcm));
        // no message anywhere: nothing is shown
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Vazio").build());

        List<android.app.Notification> shown = posted();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.push_title), shown.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Novo aviso", shown.get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(0xFF005CA9, shown.get(0).color);
        assertNull(shown.get(0).actions);
        assertFalse(shadowOf(shown.get(0).contentIntent).getSavedIntent().hasExtra("br.com.melnedor.Caixa.PUSH_IDENTIFICATOR"));
        // with no identifier nothing is handed to SavePushWorker
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(SavePushWorker.class.getName()).get().isEmpty());
    }

    @Test
    public void workerStoresItsInput() throws Exception {
        SavePushWorker worker = TestListenableWorkerBuilder.from(app, SavePushWorker.class)
                .setInputData(new Data.Builder().putString("KEY_IDENTIFICATION", "77").putString("KEY_MESSAGE", "Boleto vence hoje")
                        .putString("KEY_TITLE", "Boleto").build()).build();

        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
        Notification stored = stored(1).get(0);
        assertEquals("77", stored.getIdentificador());
        assertEquals("Boleto vence hoje", stored.getMessage());
        assertNull(stored.getUri());
    }

    @Test
    public void databaseMigratesFrom4To6AndPrunesNotificationsOlderThan90Days() throws Exception {
        File file = app.getDatabasePath("item_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase v4 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v4.execSQL("CREATE TABLE `notifications` (`remote_id` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `identificador` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `uri` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        v4.execSQL("CREATE UNIQUE INDEX `index_notifications_remote_id_identificador_date` ON `notifications` (`remote_id`, `identificador`, `date`)");
        v4.execSQL("CREATE TABLE `notifications-signup` (`token` TEXT NOT NULL, `cpf` INTEGER NOT NULL, `date` INTEGER NOT NULL, `enableNotification` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        v4.execSQL("CREATE UNIQUE INDEX `index_notifications-signup_cpf` ON `notifications-signup` (`cpf`)");
        long now = System.currentTimeMillis();
        for (int age : new int[]{91, 89, 0}) {
            v4.execSQL("INSERT INTO notifications (remote_id, title, message, identificador, date, type, isRead, uri) VALUES (?, ?, 'm', 12345678901, ?, 'PUSH', 0, NULL)",
                    new Object[]{"r" + age, age + " dias", now - age * DAY});
        }
        v4.execSQL("INSERT INTO `notifications-signup` (token, cpf, date, enableNotification) VALUES ('tk', 12345678901, ?, 1)", new Object[]{now});
        v4.setVersion(4);
        v4.close();

        List<Notification> kept = stored(2);
        assertEquals("0 dias", kept.get(0).getTitle());
        assertEquals("89 dias", kept.get(1).getTitle());
        assertEquals("12345678901", kept.get(0).getIdentificador());
        NotificationSignUp signUp = onWorker(() -> MainDatabase.Companion.getInstance(app).getNotificationSignUpDao().getByCpf(12345678901L, 1));
        assertEquals("tk", signUp.getToken());
        assertTrue(signUp.isEnableNotification());
    }

    private List<android.app.Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The stored notifications, newest first, once there are this many (Room refuses the main thread). */
    private List<Notification> stored(int count) throws InterruptedException {
        List<Notification> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            rows.addAll(onWorker(() -> MainDatabase.Companion.getInstance(app).getNotificationDao().getAll()));
            return rows.size() == count;
        });
        return rows;
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private static <T> T onWorker(Callable<T> call) {
        try {
            return WORKER.submit(call).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
