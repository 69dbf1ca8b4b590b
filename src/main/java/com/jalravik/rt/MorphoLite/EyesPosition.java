package com.jalravik.rt.MorphoLite;

/**
 * Eye centres found in a face image, in pixels.
 */
public class EyesPosition {
    public final float leftX;
    public final float leftY;
    public final float rightX;
    public final float rightY;

    public EyesPosition(float leftX, float leftY, float rightX, float rightY) {
        this.leftX = leftX;
        this.leftY = leftY;
        this.rightX = rightX;
        this.rightY = rightY;
    }
}
