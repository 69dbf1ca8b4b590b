/*
 * Keys for analytics, face and crop metadata entries. getCode supplies each key's fixed integer,
 * since the codes do not follow declaration order.
 */
package com.dramevik.facecapturesdk;

public enum AnalyticsMetadataKey {
    CROP_X(208898),
    CROP_Y(208899),
    CROP_WIDTH(208900),
    CROP_HEIGHT(208901),
    FACE_INFO(208903),
    ANALYTICS(208909),
    CAMERA_ANALYTICS(197382),
    GENERAL_ANALYTICS(196615),
    FACE_METADATA(208949);

    private final int code;

    AnalyticsMetadataKey(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
