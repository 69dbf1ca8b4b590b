/*
 * Maps two video failures to codes 11100 and 11101, exposed through getValue rather than the
 * ordinal.
 */
package com.dramevik.facecapturesdk;

public enum VideoErrorCode {
    CANNOT_START_RECORDING_A_VIDEO(11100),
    CANNOT_GENERATE_A_VIDEO(11101);

    private final int value;

    VideoErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
