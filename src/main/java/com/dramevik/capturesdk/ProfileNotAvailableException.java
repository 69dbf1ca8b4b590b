/*
 * MSCException subclass for an unavailable profile; its one constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ProfileNotAvailableException extends MSCException {
    public ProfileNotAvailableException() {
        super(-12, "Profile not available");
    }
}
