/*
 * Computes the largest 9:16 portrait box (width to height) that fits inside a given area, using
 * one shared INSTANCE with fixed ratio constants.
 */
package com.dramevik.biometricsdkuiextensions.utils;

import kotlin.Pair;

/**
 * Make a calculation based on the surface view aspect ratio (16:9)
 */
public final class AspectRatio {

    public static final AspectRatio INSTANCE = new AspectRatio();

    private AspectRatio(){}

    private static final int widthRatio = 16;

    private static final int heightRatio = 9;

    public final int getWidthRatio() {
        return widthRatio;
    }

    public final int getHeightRatio() {
        return heightRatio;
    }

    public final Pair<Float, Float> calculateAspectRatioSurfaceView(float width, float height, boolean getInverse) {
        float heightSurfaceView;
        float widthSurfaceView;
        // Example: for 1080 by 2400 this test gives 1350, which exceeds 1080, so the else branch
        // keeps width 1080 and sets height to 16*1080/9 = 1920.
        if (width >= heightRatio * height / widthRatio) {
            heightSurfaceView = height;
            widthSurfaceView = heightRatio * height / widthRatio;
        } else {
            heightSurfaceView = widthRatio * width / heightRatio;
            widthSurfaceView = width;
        }

        // With getInverse set, the pair is returned as (height, width) instead of (width, height).
        if (!getInverse) {
            return new Pair<>(widthSurfaceView, heightSurfaceView);
        } else {
            return new Pair<>(heightSurfaceView, widthSurfaceView);
        }
    }
}
