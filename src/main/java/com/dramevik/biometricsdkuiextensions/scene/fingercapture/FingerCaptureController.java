/*
 * Receives finger-capture events from the SDK: feedback info, per-finger tracking lists, and
 * changes in capture distance given as a float.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo;

import java.util.List;

public interface FingerCaptureController {
    void onNewFeedback(FingerCaptureInfo captureInfo);
    void onTracking(List<FingerTracking> list);
    void onCurrentCaptureDistanceChanged(float distance);
}
