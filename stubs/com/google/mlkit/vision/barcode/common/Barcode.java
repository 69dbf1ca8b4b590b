// Stand-in for ML Kit's barcode result (com.google.mlkit:barcode-scanning), which is not served by
// Maven Central: a read barcode's format and raw bytes.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_PDF417 = 2048;

    private final int format;
    private final byte[] rawBytes;

    public Barcode(int format, byte[] rawBytes) {
        this.format = format;
        this.rawBytes = rawBytes;
    }

    public int getFormat() {
        return format;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }
}
