/*
 * Adds finger-specific parts to IBioCaptureHandler. There are five listener setters, for
 * authentication, current distance, feedback, result and tracking, and each can be replaced
 * without touching the others. There are also two reads: the capture distance range and the full
 * capture time as a long.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureAuthenticationListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.FingerCaptureCurrentDistanceListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.FingerCaptureFeedbackListener;

/** A finger capture handler: its listeners, the calibrated distance range and the capture time. */
public interface IFingerCaptureHandler extends IBioCaptureHandler {
    /**
     * Returns a CaptureDistanceRangeResult object rather than bare numbers, so the range comes
     * with whatever that type carries.
     */
    CaptureDistanceRangeResult getCaptureDistanceRange();

    /**
     * A long with no setter here, so it can only be read from the handler.
     */
    long getFullCaptureTime();

    void setAuthenthicationListener(BioCaptureAuthenticationListener listener);

    void setFingerCaptureCurrentDistanceListener(FingerCaptureCurrentDistanceListener listener);

    void setFingerCaptureFeedbackListener(FingerCaptureFeedbackListener listener);

    void setFingerCaptureResultListener(FingerCaptureResultListener listener);

    void setFingerTrackingListener(FingerCaptureTrackingListener listener);
}
