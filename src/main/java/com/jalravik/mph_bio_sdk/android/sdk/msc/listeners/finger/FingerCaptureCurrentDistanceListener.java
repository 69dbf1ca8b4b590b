package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance;

/** Told the current distance of the fingers from the camera. */
public interface FingerCaptureCurrentDistanceListener {
    void onCurrentCaptureDistance(CurrentCaptureDistance currentCaptureDistance);
}
