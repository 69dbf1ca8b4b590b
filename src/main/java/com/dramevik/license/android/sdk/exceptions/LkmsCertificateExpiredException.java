package com.dramevik.license.android.sdk.exceptions;

/**
 * A stored LKMS licence whose certificate has expired.
 */
public class LkmsCertificateExpiredException extends LicenseException {

    public LkmsCertificateExpiredException(String message) {
        super(message);
    }
}
