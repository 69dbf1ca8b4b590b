package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

/**
 * Shared CaptureError instances, built once in the static initializer.
 */
public final class CancelErrors {
    private static final CaptureError cancelledByUser;
    private static final CaptureError timeoutError;

    public static final CaptureError getCancelledByUser() {
        return cancelledByUser;
    }

    public static final CaptureError getTimeoutError() {
        return timeoutError;
    }

    static {
        // The user cancel uses a device code (11200) and the timeout a capture code (11001). Both
        // have type CANCELED.
        cancelledByUser = new CaptureError(
            ErrorType.CANCELED,
            DeviceErrorCode.CANCELLED_BY_A_USER.getValue(),
            "Capture cancelled by user"
        );
        timeoutError = new CaptureError(ErrorType.CANCELED, CaptureErrorCode.TIMEOUT.getValue(), "Capture completed with timeout");
    }
}
