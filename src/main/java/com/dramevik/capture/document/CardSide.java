package com.dramevik.capture.document;

/**
 * This enumeration group defines the card sides
 *
 * FRONT Front of the card
 * REAR Rear of the card
 */
public enum CardSide {
    /**
     * Codes start at 1, so no side has code 0.
     */
    FRONT(0x1),
    REAR(0x2);

    private final int code;

    CardSide(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
