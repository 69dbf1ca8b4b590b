package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * The native licence library is not available.
 */
public class LkmsUnsatisfiedLinkException extends LkmsException {

    public LkmsUnsatisfiedLinkException(String message) {
        super(message);
    }

    public LkmsUnsatisfiedLinkException(String message, Throwable cause) {
        super(message, cause);
    }
}
