/*
 * Holds one application type constant, MSC_APP_FINGERPRINT, with code 4.
 */
package com.dramevik.fingercapturesdk;

public enum MscAppType {
    MSC_APP_FINGERPRINT(4);

    private final int code;

    MscAppType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
