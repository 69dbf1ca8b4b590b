package com.dramevik.facecapturesdk;

public final class NoInternetCaptureFailure extends BaseError {
    /**
     * Same message and code as NoInternetCaptureError, but built on BaseError.
     */
    public NoInternetCaptureFailure() {
        super("User is not connected with internet", ConnectionErrorCode.NO_INTERNET_CONNECTION.getValue(), null);
    }
}
