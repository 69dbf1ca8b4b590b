/*
 * Metadata keys for oval target position, radius and stability, each with a fixed integer code.
 */
package com.dramevik.facecapturesdk;

public enum OvalMetadataKey {
    STABILITY(208971),
    TARGET_RADIUS(208970),
    TARGET_X(208968),
    TARGET_Y(208969);

    private final int code;

    OvalMetadataKey(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
