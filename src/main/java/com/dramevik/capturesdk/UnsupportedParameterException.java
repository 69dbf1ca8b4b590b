/*
 * Exception type for code -1. The no-argument form uses a fixed message, and the other appends the
 * caller's text after the shared prefix.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class UnsupportedParameterException extends MSCException {
    public UnsupportedParameterException() {
        super(-1, "Parameters error : unsupported parameter ");
    }

    public UnsupportedParameterException(String message) {
        super(-1, "Parameters error : " + message);
    }
}
