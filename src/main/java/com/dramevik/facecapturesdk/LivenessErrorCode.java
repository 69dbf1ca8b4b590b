/*
 * Liveness error codes: parameters 13000, prepare 15000 and replay metadata 16000, read through
 * getValue.
 */
package com.dramevik.facecapturesdk;

public enum LivenessErrorCode {
    LIVENESS_PARAMETERS_ERROR(13000),
    PREPARE_LIVENESS_ERROR(15000),
    REPLAY_LIVENESS_METADATA_ERROR(16000);

    private final int value;

    LivenessErrorCode(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
