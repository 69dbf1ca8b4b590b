package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** How the active-liveness target moves: a fixed point or a path of points (engine parameter 208919). */
public enum Cr2dMode {
    FIXED(1), PATH(2);

    private final int mscValue;

    Cr2dMode(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
