/*
 * Rear or front camera choice, each bound to an integer code: rear 2 and front 1.
 */
package com.dramevik.facecapturesdk;

public enum CameraFacing {
    REAR(2),
    FRONT(1);

    private final int code;

    CameraFacing(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
