package com.dramevik.capture.finger.api.listeners;

import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult;
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance;

public interface FingerCaptureDistanceListener {

    /**
     * Range information and the current distance arrive through separate callbacks.
     */
    void onCaptureDistanceRangeInformation(CaptureDistanceRangeResult rangeResult);

    void onCurrentCaptureDistance(CurrentCaptureDistance captureDistance);
}
