package br.com.melnedor.Caixa.presentation;

import static br.com.melnedor.Caixa.Browser.waitFor;
import static br.com.melnedor.Caixa.presentation.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.concurrent.TimeUnit;

import br.com.melnedor.Caixa.CameraStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The page's scans open the barcode scanner screens, whose camera frames zxing decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.class, CameraStandIn.Surface.class})
public class ScanTest extends OnTheStandIn {

    private static final String BOLETO = "23791949700000150000000401234567891012345678";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = home(login("joao.souza", "654321")).get();
    }

    /** The page asks for a scan; the scanner screen it opens sees this picture. */
    private Activity scanner(String method, String picture, Intent extras) throws Exception {
        page(main, method, "lido");
        Intent scan = shadowOf(main).peekNextStartedActivityForResult().intent;
        CameraStandIn.image = new File("src/test/resources/" + picture);
        return Robolectric.buildActivity(Class.forName(scan.getComponent().getClassName()).asSubclass(Activity.class),
                new Intent(scan).putExtras(extras)).setup().get();
    }

    /** The scanner's result, handed back to the main screen; what the page got. */
    private String answer(Activity scanner) {
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return loaded(main);
    }

    @Test
    public void pageScansBoletoCodeAndAtmQrCodes() throws Exception {
        Activity itf = scanner("getBarCode", "boleto-itf.png", new Intent());
        waitFor(itf::isFinishing);
        assertEquals("ITF", shadowOf(itf).getResultIntent().getStringExtra("EXTRA_SCANNED_TYPE"));
        assertEquals("javascript:lido('" + BOLETO + "');", answer(itf));

        Activity automatic = scanner("startScanner", "boleto-itf.png", new Intent());
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        waitFor(automatic::isFinishing);
        assertEquals("javascript:lido('" + BOLETO + "');", answer(automatic));

        Activity atm = scanner("getQRCodesFromAtm", "atm-qrcodes.png", new Intent());
        waitFor(atm::isFinishing);
        assertEquals("javascript:lido('ATM:004213;SAQUE;VALOR=150.00;NSU=000123456789');", answer(atm));
    }

    @Test
    public void atmScanTimesOutFortyFiveSecondsAfterItsFirstCodeOrIsCancelled() throws Exception {
        Activity atm = scanner("getQRCodesFromAtm", "atm-qrcodes-partial.png", new Intent());
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(44, TimeUnit.SECONDS);
        assertFalse(atm.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(18123, shadowOf(atm).getResultCode());
        assertEquals("javascript:lido('TIMEDOUT');", answer(atm));

        Activity cancelled = scanner("getQRCodesFromAtm", "atm-qrcodes-partial.png", new Intent());
        cancelled.onBackPressed();
        assertEquals("javascript:lido('CANCELLED');", answer(cancelled));
    }

    @Test
    public void qrScannerOffersTypingTheCodeWhenAskedAndItsCancelIsNotAnswered() throws Exception {
        Activity plain = scanner("getQRCode", "boleto-itf.png", new Intent());
        assertEquals(View.GONE, plain.findViewById(u3.R.id.manual_input_button).getVisibility());
        plain.onBackPressed();
        assertEquals("about:blank", answer(plain));

        Activity manual = scanner("getQRCode", "boleto-itf.png", new Intent().putExtra("EXTRA_MANUAL", true));
        click(manual.getWindow().getDecorView(), "Digitar o código do QR Code");
        AlertDialog typing = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(typing).getView()).setText("00020126360014br.gov.bcb.pix");
        typing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("QR_CODE", shadowOf(manual).getResultIntent().getStringExtra("EXTRA_SCANNED_TYPE"));
        assertEquals("javascript:lido('00020126360014br.gov.bcb.pix');", answer(manual));

        // the code's backslashes and quotes stay its text; a result without a value answers empty
        page(main, "getQRCode", "lido");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SCANNED_VALUE", "Sala 3\\'B'\\"));
        assertEquals("javascript:lido('Sala 3\\\\\\'B\\'\\\\');", loaded(main));
        page(main, "getQRCode", "lido");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:lido('');", loaded(main));
    }
}
