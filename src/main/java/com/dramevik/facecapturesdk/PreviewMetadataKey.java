/*
 * Keys for preview size, the preview image and the bio image with its quality, each giving a fixed
 * integer code through getCode.
 */
package com.dramevik.facecapturesdk;

public enum PreviewMetadataKey {
    PREVIEW_WIDTH(198152),
    PREVIEW_HEIGHT(198153),
    PREVIEW_IMAGE(198145),
    BIO_IMAGE(197894),
    BIO_IMAGE_QUALITY(197895);

    private final int code;

    PreviewMetadataKey(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
