/*
 * Single callback that hands the listener a FaceTrackingInfo object.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.model.FaceTrackingInfo;

public interface FaceTrackingInfoListener {
    void faceTrackingInfo(FaceTrackingInfo faceTrackingInfo);
}
