package z3

/** A code the scanner read: its text and its type (a zxing format name, or the scan type when typed by hand). */
class ScanResult(val value: String, val type: String)
