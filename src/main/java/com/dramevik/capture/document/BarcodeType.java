package com.dramevik.capture.document;

/**
 * This enumeration lists the barcode types
 */
public enum BarcodeType {
    PDF417("BARCODE_TYPE_PDF417"),
    QR("BARCODE_TYPE_QRCODE");

    /**
     * The string value differs from the constant name, e.g. QR maps to BARCODE_TYPE_QRCODE.
     */
    private final String value;
    BarcodeType(String value) {
        this.value = value;
    }


}
