package com.dramevik.biometrics.scanner

/**
 * A barcode read; its lines joined by newlines.
 */
data class BarcodeResult(val barcode: String) : ScanningResults()
