package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model;

/** Whether the fingers are within the optimal capture distance. */
public enum FingerCaptureInfo {
    OPTIMAL,
    TOO_CLOSE,
    TOO_FAR
}
