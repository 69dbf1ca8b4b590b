package com.jalravik.mph_bio_sdk.android.sdk.common.image;

/** A raw image: size and stride in pixels and bytes, colour space, resolution and pixel bytes. */
public interface Image {
    int width();

    int height();

    int stride();

    float resolutionDPI();

    ColorSpace colorSpace();

    byte[] getBuffer();

    void setBuffer(byte[] buffer);
}
