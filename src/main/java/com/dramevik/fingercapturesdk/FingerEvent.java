/*
 * Maps capture events to integer codes. Every event except TIMEOUT lies in 270337 to 270344, and
 * declaration order differs from numeric order.
 */
package com.dramevik.fingercapturesdk;

public enum FingerEvent {
    TRACKING(270337),
    TRACKING_END(270338),
    FINGER_CAPTURED(270339),
    FINGER_CAPTURED_END(270341),
    HAND_CAPTURED(270340),
    AUTHENTICATION_SUCCESS(270342),
    AUTHENTICATION_FAILURE(270343),
    INFO(270344),
    TIMEOUT(262145);

    private final int code;

    FingerEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
