package com.dramevik.capture.document;

/**
 * This enumeration represents document confidence level
 */
public enum ConfidenceLevel {
    /**
     * Codes do not follow declaration order: VERYLOW is 4, above HIGH's 3.
     */
    VERYLOW(4),
    LOW(1),
    MEDIUM(2),
    HIGH(3),
    UNKNOWN(-999999);

    private final int code;

    ConfidenceLevel(int i) {
        this.code = i;
    }


}
