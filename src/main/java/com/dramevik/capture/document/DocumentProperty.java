/*
 * Maps document property kinds to fixed integer codes, which are exposed through getCode.
 */
package com.dramevik.capture.document;

/**
 * This enumeration represents document property codes.
 */
public enum DocumentProperty {
    DOCUMENT_BIO_TEMPLATE(0x30503),
    DOCUMENT_CODED_MODE(0x3401D),
    /**
     * Shares code 0x3401C with DOCUMENT_LEVEL in QualityProperty and in SdkPropertyKey.
     */
    DOCUMENT_LEVEL(0x3401C),
    DOCUMENT_IMAGE(0x30506),
    DOCUMENT_BUFFER(0x30508),
    DOCUMENT_LOCATION(0x30504),
    DOCUMENT_PART_IMAGE(0x34003),
    /**
     * Eight region codes run in order from 0x3400D to 0x34014, giving the x and then the y of four
     * points in turn.
     */
    DOCUMENT_REGION_X1(0x3400D),
    DOCUMENT_REGION_Y1(0x3400E),
    DOCUMENT_REGION_X2(0x3400F),
    DOCUMENT_REGION_Y2(0x34010),
    DOCUMENT_REGION_X3(0x34011),
    DOCUMENT_REGION_Y3(0x34012),
    DOCUMENT_REGION_X4(0x34013),
    DOCUMENT_REGION_Y4(0x34014),
    DOCUMENT_ESF_ANALYTICS(0x34028),
    CAMERA_ANALYTICS(0x30306),
    GENERAL_ANALYTICS(0x30007),
    NO_DECISION_REASONS(0x3402E);

    private final int code;

    DocumentProperty(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
