/*
 * MSCException subclass for a parameter type mismatch; its one constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterTypeMismatchException extends MSCException {
    public ParameterTypeMismatchException() {
        super(-8, "Parameter type mismatch");
    }
}
