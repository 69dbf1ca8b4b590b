package com.dramevik.license.android.sdk.exceptions;

/**
 * An LKMS licence built from incomplete values.
 */
public class LkmsRequestValidationFailureException extends LicenseException {

    public LkmsRequestValidationFailureException(String message) {
        super(message);
    }
}
