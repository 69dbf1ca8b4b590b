/*
 * MSCException subclass for a parameter of the wrong type; its constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class WrongParameterTypeException extends MSCException {
    public WrongParameterTypeException() {
        super(-18, "Parameter is not the right type");
    }
}
