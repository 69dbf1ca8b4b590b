/*
 * Exception type that reports error code -16 to MSCException with a fixed message asking for
 * recompilation.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * MSC Exception
 */
public final class ApiVersionIncompatibleException extends MSCException {
    public ApiVersionIncompatibleException() {
        super(-16, "The API version is incompatible, your application must be recompiled");
    }
}
