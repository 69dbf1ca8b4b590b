/*
 * Log levels with integer codes from -1 for disabled up to 3 for error. Declaration order differs
 * from code order.
 */
package com.dramevik.facecapturesdk;

public enum LogLevel2 {
    DISABLED(-1),
    DEBUG(0),
    ERROR(3),
    INFO(1),
    WARNING(2);

    private final int code;

    LogLevel2(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
