package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking;

import java.util.List;

/** Told where the face is tracked in the preview; an empty list when none is. */
public interface FaceCaptureTrackingListener {
    void onTracking(List<FaceTracking> trackingInfo);
}
