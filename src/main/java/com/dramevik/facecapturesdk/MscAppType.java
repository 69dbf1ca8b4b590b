/*
 * Single application type constant, MSC_APP_FACE, carrying integer code 2.
 */
package com.dramevik.facecapturesdk;

public enum MscAppType {
    MSC_APP_FACE(2);

    private final int code;

    MscAppType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
