/*
 * Maps each capture event kind to a fixed integer code, which is read back through getCode.
 */
package com.dramevik.capture.document;

/**
 * This enumeration group defines the type of the capture event.
 */
public enum CaptureEventType {
    DOC_CODED(0x44002),
    STRING_CODED(0x44003),
    IMAGE_CODED(0x44004),
    BUFFER_CODED(0x44005),
    MRZ_LINE(0x46001),
    MRZ_END(0x46002),
    TRACKING_ENTRY(0x44007),
    TRACKING_SEQUENCE_FINISHED(0x44008),
    FEEDBACK(0x44001),
    FRAME_PROCESSED(0x44009),
    CAPTURE_FINISHED(0x44006),
    BARCODE(0x49001),
    PREVIEW(0x40101),
    PREVIEW_STATUS(0x40103),
    TIMEOUT(0x40001);

    private final int code;

    /**
     * The codes are unique across the constants, but declaration order does not follow code order,
     * so ordinal() cannot stand in for getCode().
     */
    CaptureEventType(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
