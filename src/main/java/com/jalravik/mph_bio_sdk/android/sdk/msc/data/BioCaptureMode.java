package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** What a finger capture takes: four fingers, the thumb, or fingers checked against a reference. */
public enum BioCaptureMode {
    FINGERS,
    THUMB,
    AUTHENTICATION
}
