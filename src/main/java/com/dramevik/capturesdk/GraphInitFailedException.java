/*
 * Exception type reporting code -5 with a fixed internal graph initialisation failure message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class GraphInitFailedException extends MSCException {
    public GraphInitFailedException() {
        super(-5, "Internal Graph Init failed");
    }
}
