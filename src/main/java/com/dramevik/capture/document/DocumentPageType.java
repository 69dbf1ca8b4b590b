package com.dramevik.capture.document;

/**
 *  This enumeration group defines document page type
 */
public enum DocumentPageType {
    MRZ(0x100),
    DATAPAGE(0x101),
    PHOTO(0x102),
    /**
     * These two codes are negative as Java ints, unlike the others.
     */
    FULL_IMAGE(0xFFFE1DC0),
    UNKNOWN(0xFFFFD8F1);

    private final int code;

    DocumentPageType(int i) {
        this.code = i;
    }

}
