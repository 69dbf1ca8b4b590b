/*
 * On/off switch whose codes are ON = 1 and OFF = 0, read through getCode.
 */
package com.dramevik.capture.document;

public enum OnOffState {
    ON(1),
    OFF(0);

    private final int code;

    private OnOffState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
