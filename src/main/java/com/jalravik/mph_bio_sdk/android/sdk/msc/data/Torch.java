package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Torch state, with the engine's camera action for it (parameter 197378). */
public enum Torch {
    ON(2), OFF(3);

    private final int mscValue;

    Torch(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
