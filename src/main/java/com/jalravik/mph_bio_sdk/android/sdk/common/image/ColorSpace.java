package com.jalravik.mph_bio_sdk.android.sdk.common.image;

/** Pixel layout of an image, with the capture engine's code for it. */
public enum ColorSpace {
    Y8(0),
    Y16LE(1),
    BGR24(2),
    RGB24(3),
    RGBA32(4),
    NV12(5),
    NV21(6),
    YUV444(7),
    AYUV444(8),
    A8Y8(9);

    private final int code;

    ColorSpace(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The colour space of an engine code, or null for an unknown code. */
    public static ColorSpace fromCode(int code) {
        for (ColorSpace colorSpace : values()) {
            if (colorSpace.code == code) {
                return colorSpace;
            }
        }
        return null;
    }
}
