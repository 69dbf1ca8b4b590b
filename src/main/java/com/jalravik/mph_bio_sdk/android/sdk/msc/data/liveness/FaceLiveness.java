package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/** Face liveness check of a capture: none, the active 2D challenge, passive, or passive with video. */
public enum FaceLiveness implements Liveness {
    NO_LIVENESS,
    ACTIVE,
    PASSIVE,
    PASSIVE_VIDEO
}
