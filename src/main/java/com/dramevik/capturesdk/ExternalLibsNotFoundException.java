/*
 * Exception type reporting code -1001 with a fixed message that external libraries were not found.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * SDK Exception
 */
public final class ExternalLibsNotFoundException extends MSCException {
    public ExternalLibsNotFoundException() {
        super(-1001, "External libs not found");
    }
}
