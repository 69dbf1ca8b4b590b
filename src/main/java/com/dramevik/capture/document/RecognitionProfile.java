/*
 * Maps recognition profiles to the integer codes that getCode returns.
 */
package com.dramevik.capture.document;

/**
 * Enumerate the visual recognition settings available for the algorithm.
 */
public enum RecognitionProfile {
    DOCUMENT_BARCODE_ID1_V2(0x2300B),
    DOCUMENT_BARCODE_VERYLOW_ID1(0x23009),
    DOCUMENT_VERYLOW_ID1(0x23008),
    DOCUMENT_VERYLOW_ID(0x23004),
    DOCUMENT_ID1_ESF(0x2300A),
    DOCUMENT_MRZ_LOW(0x23001),
    DOCUMENT_MRZ_MEDIUM(0x23002),
    DOCUMENT_MRZ_HIGH(0x23003),
    DOCUMENT_MRZ_MEDIUM_VERYLOW_ID(0x23006),
    /**
     * The DOCUMENT_ profiles and GENERIC use codes 0x23001 to 0x2300C, while MRZ, PDF417 and
     * QRCODE use lower codes.
     */
    MRZ(0x20001),
    QRCODE(0x21003),
    PDF417(0x21001),
    GENERIC(0x2300C);

    private final int code;

    RecognitionProfile(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
