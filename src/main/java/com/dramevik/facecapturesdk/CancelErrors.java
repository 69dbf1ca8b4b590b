/*
 * Two shared cancel errors, both of type CANCELED, handed out by static getters.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

/**
 * Shared ErrorInfo instances, built once in the static initializer.
 */
public final class CancelErrors {
    private static final ErrorInfo cancelledByUser;
    private static final ErrorInfo timeoutError;

    public static final ErrorInfo getCancelledByUser() {
        return cancelledByUser;
    }

    public static final ErrorInfo getTimeoutError() {
        return timeoutError;
    }

    static {
        cancelledByUser = new ErrorInfo(
            ErrorType.CANCELED,
            DeviceErrorCode.CANCELLED_BY_A_USER.getValue(),
            "Capture cancelled by user"
        );
        // This has the same type as the user cancel but a different code: 11001 from
        // CaptureErrorCode here, against 11200 from DeviceErrorCode above, so only the code tells
        // them apart.
        timeoutError = new ErrorInfo(ErrorType.CANCELED, CaptureErrorCode.TIMEOUT.getValue(), "Capture completed with timeout");
    }
}
