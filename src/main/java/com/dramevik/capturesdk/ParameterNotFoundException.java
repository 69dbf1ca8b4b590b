/*
 * MSCException subclass for a parameter that cannot be found; fixed code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterNotFoundException extends MSCException {
    public ParameterNotFoundException() {
        super(-6, "Parameter not found");
    }
}
