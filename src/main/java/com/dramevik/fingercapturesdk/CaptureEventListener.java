/*
 * Receives finger capture notifications: tracked images, finger boxes, distance feedback, distance
 * range and current distance, latent images, text info, errors, timeout, and the end of tracking
 * or capture. It also exposes clearBuffers, and setResultCallback, which takes a
 * FingerResultCallback that receives either the list of FingerImage results or a timeout.
 */
package com.dramevik.fingercapturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;
import com.dramevik.capture.finger.api.model.LatentImage;

public interface CaptureEventListener {
    void onFingerTracked(FingerImage image);

    void onDistanceFeedback(FingerCaptureInfo fingerCaptureInfo);

    void onFingerBox(FingerBox fingerBox);

    void onDistanceRange(CaptureDistanceRangeResult captureDistanceRangeResult);

    void onCurrentDistance(CurrentCaptureDistance currentCaptureDistance);

    void onTimeout();

    void onError(com.dramevik.capture.finger.api.model.Error error);

    void onLatentImage(LatentImage latentImage);

    void onCaptureInfo(String captureInfo);

    void onFingerCaptureEnd();

    void onGeneralInfo(String generalInfo);

    void onTrackingEnd();

    void clearBuffers();

    void setResultCallback(FingerResultCallback callback);
}
