package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Where the user's aim is in the 2D challenge. */
public class Cr2dCurrentPoint extends Cr2dPoint {
    public Cr2dCurrentPoint(int x, int y, boolean display) {
        super(x, y, display);
    }
}
