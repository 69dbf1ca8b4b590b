/*
 * Maps liveness levels to codes: NO_LIVENESS is 131075, the graded levels run 131088 to 131093 in
 * order, and LATENT is 131094.
 */
package com.dramevik.fingercapturesdk;

public enum LivenessLevel {
    NO_LIVENESS(131075),
    LATENT(131094),
    LIVENESS_VERY_LOW(131088),
    LIVENESS_LOW(131089),
    LIVENESS_MEDIUM(131090),
    LIVENESS_HIGH(131091),
    LIVENESS_VERYHIGH(131092),
    LIVENESS_VERYCRYTICAL(131093);

    private final int code;

    LivenessLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
