/*
 * MSCException subclass for a parameter name longer than its allocated size; its one constructor
 * fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterNameTooLongException extends MSCException {
    public ParameterNameTooLongException() {
        super(-7, "Parameter's name exceeds allocated size");
    }
}
