package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Whether the engine draws its overlay on the preview. */
public enum Overlay {
    ON(1), OFF(0);

    private final int mscValue;

    Overlay(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
