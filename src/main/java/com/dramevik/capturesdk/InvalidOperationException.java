/*
 * Exception type reporting code -15 with a fixed invalid-operation message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class InvalidOperationException extends MSCException {
    public InvalidOperationException() {
        super(-15, "The operation is invalid");
    }
}
