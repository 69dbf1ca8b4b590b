package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/** Strictness of the face liveness check. */
public enum FaceLivenessSecurityLevel {
    LOW,
    MEDIUM,
    HIGH
}
