/*
 * Single callback receiving a list of FingerBox values on each tracking update.
 */
package com.dramevik.capture.finger.api.listeners;

import com.dramevik.capture.finger.api.model.FingerBox;

import java.util.List;

public interface FingerCaptureTrackingListener {
    void onTracking(List<FingerBox> fingerBoxes);
}
