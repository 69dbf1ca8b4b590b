package com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions;

/**
 * Error raised for a non-zero status of the capture engine. The code is the engine's status value
 * (see BioCaptureHandlerError).
 */
public class MSCException extends RuntimeException {
    private final int code;

    public MSCException(int code) {
        this(code, "MSC error " + code);
    }

    public MSCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
