package br.com.galritec.heartbeat.antismishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import bankserver.BankServer;
import br.com.galritec.heartbeat.crypto.FileDecryption;
import br.com.galritec.heartbeat.crypto.MidCryptImpl;
import br.com.galritec.heartbeat.data.EventData;
import br.com.galritec.heartbeat.data.FileSystemStorage;
import br.com.galritec.heartbeat.data.Notification;
import br.com.galritec.heartbeat.data.Storage;
import br.com.galritec.heartbeat.deviceinfo.DeviceInformation;
import br.com.galritec.heartbeat.executor.Executor;
import br.com.galritec.heartbeat.service.Updater;
import br.com.galritec.heartbeat.utils.OFDException;
import br.com.galritec.heartbeat.validation.SmsValidator;
import br.com.melnedor.Caixa.data.local.dao.CaixaPreferences_;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class ValidateSmsUseCaseTest {

    private static final String SMS_APP = "com.example.sms";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Storage storage = new FileSystemStorage(app, new FileDecryption());
    private BankServer server;

    @Before
    public void updateConfiguration() throws Exception {
        server = BankServer.start();
        new CaixaPreferences_(app).edit().server().put(server.getUrl() + "/sinbc").apply();
        Updater.update(app);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void maliciousSmsFromTheDefaultAppYieldsOneAsmsEvent() {
        Notification sms = new Notification("29000", "Sua conta bloqueada, regularize", SMS_APP);
        EventData event = check(sms).get(0);
        assertEquals("[\"SENDER:29000\",\"BODY:conta bloqueada\"]", event.getParameters().get("RULE_LIST"));
        assertEquals("29000", event.getParameters().get("SMS_SENDER"));
        assertEquals("Sua conta bloqueada, regularize", event.getParameters().get("SMS_BODY"));
        assertEquals("ASMS", event.getParameters().get("6"));

        assertTrue(check(sms).isEmpty());
    }

    @Test
    public void onlyBlacklistedSmsFromTheDefaultAppWithTheFeatureOnIsFlagged() throws Exception {
        assertEquals(1, check(new Notification("Loja", "veja premio-banco.example agora", SMS_APP)).size());
        assertTrue(check(new Notification("Loja", "veja premio-banco.example hoje", "com.other.app")).isEmpty());
        assertTrue(check(new Notification("BANCO", "veja premio-banco.example ja", SMS_APP)).isEmpty());
        assertTrue(check(new Notification("Loja", "seu pedido chegou", SMS_APP)).isEmpty());

        server.data.getAsJsonObject("heartbeat").getAsJsonObject("configuration").getAsJsonObject("asmsnNotification").addProperty("asmsnEnable", false);
        Updater.update(app);
        assertTrue(check(new Notification("29000", "conta bloqueada", SMS_APP)).isEmpty());
    }

    @Test
    public void withoutConfigurationTheSmsIsNotCheckedAndError015IsPrinted() {
        app.deleteFile(FileSystemStorage.FILE);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        try {
            assertTrue(check(new Notification("29000", "conta bloqueada?", SMS_APP)).isEmpty());
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("OFDHB:015"));
    }

    @Test
    public void aRepeatIsSkippedOnlyWhileAmongTheLastTen() {
        Notification first = new Notification("29000", "conta bloqueada 0", SMS_APP);
        assertEquals(1, check(first).size());
        for (int i = 1; i <= 9; i++) {
            check(new Notification("29000", "conta bloqueada " + i, SMS_APP));
        }
        assertTrue(check(first).isEmpty());
        check(new Notification("29000", "conta bloqueada 10", SMS_APP));
        assertEquals(1, check(first).size());
    }

    private List<EventData> check(Notification sms) {
        List<EventData> events = new ArrayList<>();
        OFDException ofdException = new OFDException(storage);
        ValidateSmsUseCase useCase = new ValidateSmsUseCase(new Executor(), storage,
                new DeviceInformation(app, storage, new MidCryptImpl(), ofdException), sms,
                new SmsValidator(storage.getSenderBlacklist().list(), storage.getMessageBodyBlacklist().list(), storage.getSenderWhitelist().list()),
                ofdException);
        useCase.setCallback(events::add);
        useCase.run();
        return events;
    }
}
