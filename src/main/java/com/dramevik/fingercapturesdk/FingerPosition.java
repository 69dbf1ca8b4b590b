/*
 * Maps fingers and hands to codes: right fingers use 20482 to 20485, left fingers 20487 to 20490,
 * LATENT 20480, and hands 32768 to 32770.
 */
package com.dramevik.fingercapturesdk;

public enum FingerPosition {
    LEFT_RING(20489),
    LEFT_INDEX(20487),
    LEFT_LITTLE(20490),
    LEFT_MIDDLE(20488),
    RIGHT_RING(20484),
    RIGHT_INDEX(20482),
    RIGHT_LITTLE(20485),
    RIGHT_MIDDLE(20483),
    HAND_UNKNOWN(32768),
    HAND_RIGHT(32769),
    HAND_LEFT(32770),
    LATENT(20480);

    private final int code;

    FingerPosition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
