/*
 * Maps the start and stop recording commands to consecutive codes 327937 and 327938.
 */
package com.dramevik.fingercapturesdk;

public enum RecordCommand {
    START_RECORD(327937),
    STOP_RECORD(327938);

    private final int code;

    RecordCommand(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
