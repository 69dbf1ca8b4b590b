package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/** Whether the document image is rectified (parameter 213013). */
public enum Rectification {
    DISABLE(0),
    ENABLE(1);

    private final int mscValue;

    Rectification(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
