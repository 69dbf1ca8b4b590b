package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** A point of the active-liveness (2D challenge) scene, in preview pixels, and whether it is shown. */
public abstract class Cr2dPoint {
    private final int x;
    private final int y;
    private final boolean display;

    protected Cr2dPoint(int x, int y, boolean display) {
        this.x = x;
        this.y = y;
        this.display = display;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean shouldDisplay() {
        return display;
    }
}
