/*
 * Receives the events of a face capture session. These include tracking, target and pointer data,
 * the liveness mode, frames and face images, feedback, progress, metadata upload progress, and
 * camera, general and capture info as text. Further calls carry steps, oval overlays, the number
 * of targets, the start and end of passive video preparation, and the closing signals for result,
 * timeout, error, capture finished and destroyed.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.CaptureFeedback;
import com.dramevik.capture.face.api.model.FaceImage;
import com.dramevik.capture.face.api.model.FaceTrackingInfo;
import com.dramevik.capture.face.api.model.Liveness;
import com.dramevik.capture.face.api.model.PointerInfo;
import com.dramevik.capture.face.api.model.TargetInfo;
import com.dramevik.capture.face.api.remote.model.OvalOverlay;
import com.dramevik.capture.face.api.remote.model.StepInfo;

import morpho.urt.msc.models.RTImage;

public interface CaptureListener2 {
    void onError(com.dramevik.capture.face.api.model.Error error);

    void onFaceTracking(FaceTrackingInfo info);

    void onTargetInfo(TargetInfo info);

    void onPointerInfo(PointerInfo info);

    void onLiveness(Liveness liveness);

    /**
     * Delivers the frame as an RTImage; onAnalyticsData carries the analytics buffer.
     */
    void onImage(RTImage image);

    void onCameraInfo(String cameraInfo);

    void onFaceImage(FaceImage faceImg);

    void onFeedback(CaptureFeedback feedback);

    void onLivenessMetadataUploadProgressUpdated(float progress);

    void onGeneralInfo(String generalInfo);

    void onCaptureInfo(String captureInfo);

    void onAnalyticsData(byte[] data);

    void onProgress(float progress);

    void onResult(FrameImage result);

    void setFaceMovementDetector(FaceMovementDetector detector);

    void onStepInfo(StepInfo step);

    void onNumberOfTargets(int numberOfTargets);

    /**
     * Hands over the CaptureCallback, whose onResult, onTimeout and onError match the methods of
     * the same names here.
     */
    void onCallbackBound(CaptureCallback callback);

    void onOvalOverlay(OvalOverlay overlay);

    void onPassiveVideoPreparationFinished();

    void onTimeout();

    void onPassiveVideoPreparationStarted();

    void onDestroyed();

    void onFaceNotMoving();

    void onCaptureFinished();
}
