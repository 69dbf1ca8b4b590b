/*
 * Maps REAR to 2 and FRONT to 1, so callers must use getCode, not the ordinal.
 */
package com.dramevik.fingercapturesdk;

public enum CameraSide {
    REAR(2), FRONT(1);

    private final int code;

    CameraSide(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
