package v3

/** The scanner library's scan type is the app's: scanning.ScanType. */
typealias ScanType = scanning.ScanType
