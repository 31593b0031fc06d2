package scanner;

import android.content.Context;
import android.content.Intent;

import scanning.ScanType;

/** Builds the intent of the barcode scanner screen (action br.gov.obletor.barcodescanner.SCAN). */
public final class ScannerIntentFactory {

    public static final ScannerIntentFactory INSTANCE = new ScannerIntentFactory();

    public static final String ACTION_SCAN = "br.gov.obletor.barcodescanner.SCAN";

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
        return new Intent(ACTION_SCAN).setPackage(context.getPackageName())
                .putExtra("EXTRA_SHOW_ALERT", alert).putExtra("EXTRA_SCAN_TYPE", scanType.name());
    }
}
