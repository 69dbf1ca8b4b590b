/*
 * Capture failure codes, numbered 11001 to 11004. CaptureErrors2 and CancelErrors read them
 * through getValue when they build error objects.
 */
package com.dramevik.facecapturesdk;

public enum CaptureErrorCode {
    TIMEOUT(11001),
    INTERNAL_MSC_ERROR(11002),
    INTERNAL_UNKNOWN_ERROR(11003),
    LICENSE_ERROR(11004);

    private final int value;

    CaptureErrorCode(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
