/*
 * MSCException subclass for an unavailable subprofile; its one constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class SubProfileNotAvailableException extends MSCException {
    public SubProfileNotAvailableException() {
        super(-13, "The subprofile is not available");
    }
}
