/*
 * Keys for target sequence metadata: sequence count and current index, target and current
 * coordinates, target radius and number, stability, and display entries. Each key gives its
 * integer code through getCode.
 */
package com.dramevik.facecapturesdk;

public enum TargetMetadataKey {
    SEQUENCE_COUNT(208906),
    SEQUENCE_CURRENT(208907),
    TARGET_X(208913),
    TARGET_Y(208914),
    TARGET_RADIUS(208915),
    CURRENT_X(208910),
    CURRENT_Y(208911),
    TARGET_NUMBER(208912),
    STABILITY(208918),
    DISPLAY_TARGET(208916),
    DISPLAY_CURRENT(208917);

    private final int code;

    TargetMetadataKey(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
