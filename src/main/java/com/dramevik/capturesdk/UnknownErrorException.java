/*
 * MSCException subclass for an unknown error; fixed code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class UnknownErrorException extends MSCException {
    public UnknownErrorException() {
        super(-14, "An unknown error occurred");
    }
}
