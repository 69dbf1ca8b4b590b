package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking;

import java.util.List;

/** Told where the fingers are tracked in the preview. */
public interface FingerCaptureTrackingListener {
    void onTracking(List<FingerTracking> trackingInfo);
}
