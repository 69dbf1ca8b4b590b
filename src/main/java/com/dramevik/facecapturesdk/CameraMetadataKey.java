/*
 * Keys for camera settings metadata such as selection, action, timeout and seed. Each constant
 * gives its fixed integer code through getCode rather than its ordinal.
 */
package com.dramevik.facecapturesdk;

public enum CameraMetadataKey {
    CAMERA_SELECTION(197377),
    CAMERA_ACTION(197378),
    TIMEOUT(196609),
    REPLAY_RTV(196871),
    ARTEFACTS(208953),
    GRANULARITY(208958),
    SEED(208948),
    METADATA_MODE(208966);

    private final int code;

    CameraMetadataKey(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
