package com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness;

/**
 * A liveness mode of a capture: FaceLiveness or FingerLiveness, as kept by LivenessHolder.
 */
public interface Liveness {
}
