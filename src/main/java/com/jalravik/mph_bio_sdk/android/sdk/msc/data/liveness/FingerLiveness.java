package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/** Strictness of the finger liveness check. */
public enum FingerLiveness implements Liveness {
    NO_LIVENESS,
    VERY_LOW,
    LOW,
    MEDIUM
}
