/*
 * MSCException subclass for unknown parameters; its constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class UnknownParametersException extends MSCException {
    public UnknownParametersException() {
        super(-2, "Parameters unknown");
    }
}
