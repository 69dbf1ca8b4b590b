/*
 * Exception type reporting code -9 with a fixed invalid-handle message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class InvalidHandleException extends MSCException {
    public InvalidHandleException() {
        super(-9, "Not a valid handle");
    }
}
