package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** A target of the 2D challenge: its place, radius, id and whether it is the one to reach now. */
public class Cr2dTargetPoint extends Cr2dPoint {
    private final int radius;
    private final int id;
    private final boolean current;

    public Cr2dTargetPoint(int x, int y, int radius, boolean display, int id, boolean current) {
        super(x, y, display);
        this.radius = radius;
        this.id = id;
        this.current = current;
    }

    public int getRadius() {
        return radius;
    }

    public int getId() {
        return id;
    }

    public boolean isCurrent() {
        return current;
    }
}
