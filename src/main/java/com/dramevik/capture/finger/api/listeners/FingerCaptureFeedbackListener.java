/*
 * Single callback passing FingerCaptureInfo distance feedback to the listener.
 */
package com.dramevik.capture.finger.api.listeners;

import com.dramevik.capture.finger.api.model.FingerCaptureInfo;

public interface FingerCaptureFeedbackListener {
    void onCaptureInfo(FingerCaptureInfo fingerCaptureInfo);
}
