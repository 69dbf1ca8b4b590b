/*
 * Maps SDK property keys to integer codes; LABEL and DOCUMENT_LEVEL share codes with
 * QualityProperty, and DOCUMENT_LEVEL also with DocumentProperty.
 */
package com.dramevik.capture.document;

/**
 * This enumeration represents property key codes.
 */
public enum SdkPropertyKey {

    LABEL(0x34001),
    DOCUMENT_LEVEL(0x3401C),
    BUFFER(0x34004),
    BUFFER_RAW(0x39001);

    private final int code;

    SdkPropertyKey(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
