package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * A licence-server request that failed or was refused.
 */
public class LkmsServiceException extends LkmsException {

    public LkmsServiceException(String message) {
        super(message);
    }

    public LkmsServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
