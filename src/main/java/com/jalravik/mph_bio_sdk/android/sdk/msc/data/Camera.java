package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Camera used by a capture, with the engine's value for it (parameter 197377). */
public enum Camera {
    FRONT(1), REAR(2);

    private final int mscValue;

    Camera(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
