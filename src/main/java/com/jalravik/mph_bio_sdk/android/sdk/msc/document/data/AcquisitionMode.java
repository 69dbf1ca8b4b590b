package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/** Image quality the document capture aims at (parameter 196612). */
public enum AcquisitionMode {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    private final int value;

    AcquisitionMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
