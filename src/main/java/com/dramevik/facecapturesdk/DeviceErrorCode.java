/*
 * Device error codes 11200 to 11202. CancelErrors uses the first and VerificationErrors the second
 * for their shared errors.
 */
package com.dramevik.facecapturesdk;

public enum DeviceErrorCode {
    CANCELLED_BY_A_USER(11200),
    DEVICE_VERIFICATION_FAILED(11201),
    DEVICE_BLOCKED(11202);

    private final int value;

    DeviceErrorCode(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
