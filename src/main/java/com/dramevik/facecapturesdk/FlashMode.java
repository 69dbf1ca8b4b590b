/*
 * Flash setting with two states, each giving an integer code through getCode.
 */
package com.dramevik.facecapturesdk;

public enum FlashMode {
    OFF(3),
    ON(2);

    private final int code;

    FlashMode(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
