/*
 * Event codes reported during capture, covering image success, face movement and info, analytics,
 * liveness, preview and timeouts. Each constant has a fixed integer that does not follow ordinal
 * order.
 */
package com.dramevik.facecapturesdk;

public enum CaptureEventCode {
    IMAGE_COLOR_CAPTURE_SUCCEEDED(274434),
    FACE_MOVED(274437),
    FACE_INFO(274441),
    ANALYTICS(274442),
    PASSIVE_VIDEO(274446),
    LIVENESS_ACTIVE(274443),
    TIMEOUT(262145),
    PREPARE_TIMEOUT(262147),
    PREVIEW(262401);

    private final int code;

    CaptureEventCode(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
