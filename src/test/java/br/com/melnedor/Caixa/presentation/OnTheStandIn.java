package br.com.melnedor.Caixa.presentation;

import bankserver.BankServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** Tests of the main screen: one stand-in bank server per class, the app's state fresh for each test. */
abstract class OnTheStandIn {

    static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BankServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() throws Exception {
        MainScreen.reset(server);
    }
}
