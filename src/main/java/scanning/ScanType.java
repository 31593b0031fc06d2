package scanning;

/** What the scanner reads: boleto barcodes (ITF), QR codes, several QR codes of an ATM, or either. */
public enum ScanType {
    ITF,
    QR_CODE,
    MULTIPLE_QR_CODES,
    AUTOMATIC
}
