package scanner;

import android.content.Context;
import android.content.Intent;

import br.gov.obletor.barcodescanner.ItfBarCodeScanningActivity;
import br.gov.obletor.barcodescanner.MultipleQrCodeBarCodeScanningActivity;
import br.gov.obletor.barcodescanner.QrCodeBarCodeScanningActivity;
import scanning.ScanType;
import u3.BarCodeScannerActivity;

/** Builds the intent of the barcode scanner screen for a scan type (AUTOMATIC: the scanner's base screen). */
public final class ScannerIntentFactory {

    public static final ScannerIntentFactory INSTANCE = new ScannerIntentFactory();

    private boolean alert;
    private ScanType scanType = ScanType.AUTOMATIC;

    private ScannerIntentFactory() {
    }

    public ScannerIntentFactory withAlert(boolean alert) {
        this.alert = alert;
        return this;
    }

    public ScannerIntentFactory withScanType(ScanType scanType) {
        this.scanType = scanType;
        return this;
    }

    public Intent build(Context context) {
        Class<?> screen;
        switch (scanType) {
            case ITF:
                screen = ItfBarCodeScanningActivity.class;
                break;
            case QR_CODE:
                screen = QrCodeBarCodeScanningActivity.class;
                break;
            case MULTIPLE_QR_CODES:
                screen = MultipleQrCodeBarCodeScanningActivity.class;
                break;
            default:
                screen = BarCodeScannerActivity.class;
        }
        return new Intent(context, screen).putExtra(BarCodeScannerActivity.EXTRA_SHOW_ALERT, alert);
    }
}
