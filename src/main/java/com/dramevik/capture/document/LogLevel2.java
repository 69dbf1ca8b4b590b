package com.dramevik.capture.document;

/**
 * This enumeration represents all log levels.
 */
public enum LogLevel2 {
    /**
     * Declaration order differs from code order: ERROR is 3, WARNING is 2, and 4 is skipped.
     */
    DEBUG(0),
    ERROR(3),
    INFO(1),
    WARNING(2),
    SDK(5);

    private final int code;

    LogLevel2(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
