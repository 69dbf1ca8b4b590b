/*
 * MSCException subclass for a memory allocation error; its one constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class MemoryAllocationException extends MSCException {
    public MemoryAllocationException() {
        super(-3, "Memory allocation error");
    }
}
