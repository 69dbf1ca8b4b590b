package com.dramevik.license.android.sdk.exceptions;

/**
 * A stored LKMS licence whose feature has expired.
 */
public class LkmsLicenseExpiredException extends LicenseException {

    public LkmsLicenseExpiredException(String message) {
        super(message);
    }
}
