/*
 * MSCException subclass for a parameter not set in the current scope; fixed code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterNotSetException extends MSCException {
    public ParameterNotSetException() {
        super(-19, "Parameter is not set in current scope");
    }
}
