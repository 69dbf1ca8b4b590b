/*
 * Exception type reporting code -1002 when preview texture mode has no context set.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class NoContextSetException extends MSCException {

    public NoContextSetException() {
        super(-1002, "No context set for preview texture mode");
    }

}
