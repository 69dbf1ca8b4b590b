/*
 * Exception type reporting code -4 with a fixed init failure message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class InitFailedException extends MSCException {
    public InitFailedException() {
        super(-4, "Init failed");
    }
}
