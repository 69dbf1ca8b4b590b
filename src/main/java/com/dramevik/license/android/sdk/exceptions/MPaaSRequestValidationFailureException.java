package com.dramevik.license.android.sdk.exceptions;

/**
 * An MPaaS licence built from incomplete values.
 */
public class MPaaSRequestValidationFailureException extends LicenseException {

    public MPaaSRequestValidationFailureException(String message) {
        super(message);
    }
}
