package com.dramevik.facecapturesdk;

public final class NoInternetCaptureError extends CodedError {
    /**
     * Same message and code as NoInternetCaptureFailure, but built on CodedError.
     */
    public NoInternetCaptureError() {
        super("User is not connected with internet", ConnectionErrorCode.NO_INTERNET_CONNECTION.getValue(), null);
    }
}
