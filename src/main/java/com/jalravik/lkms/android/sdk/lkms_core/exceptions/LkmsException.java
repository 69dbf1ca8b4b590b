package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Base of the LKMS licence client's errors.
 */
public class LkmsException extends Exception {

    public LkmsException(String message) {
        super(message);
    }

    public LkmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
