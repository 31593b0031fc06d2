package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The page's startSmsRetriver answers with the code's message, its timeout or the retriever's failure. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest extends OnTheStandIn {

    /** Google Play services (a device-side service) for the SMS retriever: its client starts; the test sends its broadcasts. */
    @Implements(SmsRetriever.class)
    public static class PlayServices {
        @Implementation
        protected static SmsRetrieverClient getClient(Activity activity) {
            return new SmsRetrieverClient((Context) activity) {
                @Override
                public Task<Void> startSmsRetriever() {
                    return Tasks.forResult(null);
                }

                @Override
                public Task<Void> startSmsUserConsent(String sender) {
                    return Tasks.forResult(null);
                }
            };
        }
    }

    /** What Play services broadcasts once an SMS with the app's hash arrives, or after five minutes. */
    private static void retrieved(Status status, String message) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, status).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void pageGetsTheSmsOrItsTimeout() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        MainActivity main = home(login("joao.souza", "654321")).get();
        page(main, "startSmsRetriver", "codigo");
        retrieved(Status.RESULT_SUCCESS, "<#> Seu código é 482913 FA+9qCX9VSu");
        assertEquals("javascript:codigo('SUCCESS', '<#> Seu código é 482913 FA+9qCX9VSu');", loaded(main));

        page(main, "startSmsRetriver", "codigo");
        retrieved(new Status(CommonStatusCodes.TIMEOUT), null);
        assertEquals("javascript:codigo('ERROR' , 'TIMEOUT');", loaded(main));
    }

    @Test
    public void withoutPlayServicesTheRetrieverFails() throws Exception {
        MainActivity main = home(login("joao.souza", "654321")).get();
        page(main, "startSmsRetriver", "codigo");
        waitFor(() -> loaded(main).startsWith("javascript:codigo('ERROR' , '17: API: SmsRetriever.API is not available on this device."));
    }
}
