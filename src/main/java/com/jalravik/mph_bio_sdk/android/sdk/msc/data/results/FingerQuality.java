package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

/** Quality the engine gives a tracked finger, or UNAVAILABLE where it gives none. */
public enum FingerQuality {
    HIGH,
    MEDIUM,
    LOW,
    UNAVAILABLE
}
