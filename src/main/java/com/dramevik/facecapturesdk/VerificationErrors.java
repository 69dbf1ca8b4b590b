/*
 * Holds one shared Error for failed device verification. The static initializer builds it once
 * with type VERIFICATION, code 11201 from DeviceErrorCode and a fixed message, and passes null as
 * the last constructor argument.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

public final class VerificationErrors {
    private static final com.dramevik.capture.face.api.model.Error verificationError;

    public static final com.dramevik.capture.face.api.model.Error getVerificationError() {
        return verificationError;
    }

    static {
        verificationError = (new com.dramevik.capture.face.api.model.Error(ErrorType.VERIFICATION, DeviceErrorCode.DEVICE_VERIFICATION_FAILED.getValue(), "Verification signature failed", null));
    }
}
