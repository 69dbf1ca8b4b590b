package com.dramevik.license.android.sdk.exceptions;

/**
 * A licence that is missing, malformed or refused by verification.
 */
public class InvalidLicenseException extends LicenseException {

    public InvalidLicenseException(String message) {
        super(message);
    }
}
