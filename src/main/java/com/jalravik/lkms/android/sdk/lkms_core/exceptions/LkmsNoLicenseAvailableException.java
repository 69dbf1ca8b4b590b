/*
 * Thrown by LkmsCore.getLicense, and so by LkmsCore.init, when the licence store answers with any
 * LicenseException; that exception stays as the cause.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * No licence is stored.
 */
public class LkmsNoLicenseAvailableException extends LkmsException {

    public LkmsNoLicenseAvailableException(String message) {
        super(message);
    }

    public LkmsNoLicenseAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
