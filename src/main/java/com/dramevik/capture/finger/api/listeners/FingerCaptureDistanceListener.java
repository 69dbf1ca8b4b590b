/*
 * Receives finger capture distance updates through two callbacks: one for the
 * CaptureDistanceRangeResult range information, one for the CurrentCaptureDistance value.
 */
package com.dramevik.capture.finger.api.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance;

public interface FingerCaptureDistanceListener {

    void onCaptureDistanceRangeInformation(CaptureDistanceRangeResult rangeResult);

    void onCurrentCaptureDistance(CurrentCaptureDistance captureDistance);
}
