/*
 * Maps finger capture failures to codes 21001 to 21004; FingerErrors uses the MSC and license
 * codes.
 */
package com.dramevik.fingercapturesdk;

public enum FingerErrorCode {
    TIMEOUT(21001),
    INTERNAL_MSC_ERROR(21002),
    INTERNAL_UNKNOWN_ERROR(21003),
    LICENSE_ERROR(21004);

    private final int value;

    FingerErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
