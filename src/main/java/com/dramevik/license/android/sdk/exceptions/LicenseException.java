package com.dramevik.license.android.sdk.exceptions;

/**
 * Base of the licence core's errors.
 */
public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
