/*
 * Liveness modes; each holds a mode name string made of the FACE_LIVENESS_ prefix and its constant
 * name.
 */
package com.dramevik.capture.face.api.model;

public enum Liveness {
    ACTIVE("FACE_LIVENESS_ACTIVE"),
    PASSIVE("FACE_LIVENESS_PASSIVE"),
    PASSIVE_VIDEO("FACE_LIVENESS_PASSIVE_VIDEO");

    private final String modeName;

    Liveness(String modeName) {
        this.modeName = modeName;
    }

    public final String getModeName() {
        return this.modeName;
    }
}
