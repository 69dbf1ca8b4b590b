/*
 * Image quality issues, each built with an int code; codes run 1 to 12 except 8, and UNKNOWN uses
 * -9999.
 */
package com.dramevik.capture.document;

public enum QualityIssue2 {
    BLUR(1),
    BAD_FRAMING(2),
    START_STILL(3),
    END_STILL(4),
    SHAKING(5),
    HOLD_STRAIGHT(6),
    REFLECTION(7),
    TOO_FAR(9),
    TOO_CLOSE(10),
    LOW_LIGHT(12),
    OK(11),
    UNKNOWN(-9999);

    private final int code;

    private QualityIssue2(int code) {
        this.code = code;
    }
}
