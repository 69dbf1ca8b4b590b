/*
 * MSCException subclass for a call made in an invalid state; its one constructor fixes code and
 * message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidStateException extends MSCException {
    public InvalidStateException() {
        super(-1000, "Function called did not success because of invalid state");
    }
}
