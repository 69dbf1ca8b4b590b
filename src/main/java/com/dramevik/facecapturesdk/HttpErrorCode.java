/*
 * Single error code, 14000, for HTTP failures, read through getValue like the other error code
 * enums.
 */
package com.dramevik.facecapturesdk;

public enum HttpErrorCode {
    HTTP_ERRORS(14000);

    private final int value;

    HttpErrorCode(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
