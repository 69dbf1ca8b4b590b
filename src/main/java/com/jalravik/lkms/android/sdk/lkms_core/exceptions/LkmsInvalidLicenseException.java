package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * A stored licence that the licence core refuses.
 */
public class LkmsInvalidLicenseException extends LkmsException {

    public LkmsInvalidLicenseException(String message) {
        super(message);
    }

    public LkmsInvalidLicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
