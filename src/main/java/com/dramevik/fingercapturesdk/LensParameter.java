/*
 * Maps the lens position, minimum and maximum parameters to consecutive codes 204821, 204822 and
 * 204823.
 */
package com.dramevik.fingercapturesdk;

public enum LensParameter {
    LENS_POSITION(204821),
    LENS_MIN(204822),
    LENS_MAX(204823);

    private final int code;

    LensParameter(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
