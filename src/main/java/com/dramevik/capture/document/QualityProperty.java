/*
 * Maps quality and MRZ property kinds to integer codes; LABEL and DOCUMENT_LEVEL reuse the codes
 * of the same-named SdkPropertyKey constants.
 */
package com.dramevik.capture.document;

public enum QualityProperty {
    LABEL(0x34001),
    DOCUMENT_QUALITY_SHARPNESS(0x34017),
    DOCUMENT_QUALITY_REFLECTION(0x34018),
    DOCUMENT_QUALITY_INTEGRITY(0x34019),
    DOCUMENT_LEVEL(0x3401C),
    MRZ_STRING(0x34002),
    MRZ_LINE(0x36001),
    MRZ_CONSORANK(0x36002),
    MRZ_LINENUM(0x36003);

    private final int code;

    QualityProperty(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
