package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo;

/** Told whether the fingers are at the right distance. */
public interface FingerCaptureFeedbackListener {
    void onCaptureInfo(FingerCaptureInfo captureInfo);
}
