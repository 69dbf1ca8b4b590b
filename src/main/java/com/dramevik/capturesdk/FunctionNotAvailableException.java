/*
 * Exception type reporting code -11 with a fixed message that the functionality is unavailable in
 * this library.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class FunctionNotAvailableException extends MSCException {
    public FunctionNotAvailableException() {
        super(-11, "This functionality is not available, check you are using the correct library");
    }
}
