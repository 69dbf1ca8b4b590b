/*
 * Maps log levels to codes -1 to 3; declaration order differs from code order, so use getCode.
 */
package com.dramevik.fingercapturesdk;

public enum FingerLogLevel {
    DISABLED(-1),
    DEBUG(0),
    ERROR(3),
    INFO(1),
    WARNING(2);

    private final int code;

    FingerLogLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
