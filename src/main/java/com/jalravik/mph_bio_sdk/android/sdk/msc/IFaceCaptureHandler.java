/*
 * Adds face-specific listeners to IBioCaptureHandler, with one setter each for result, feedback,
 * tracking and video readiness. It also adds two reads of the capture delay, the attempts as an
 * int and the time as a long.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener;

/** A face capture handler: its listeners, and the attempts left before a capture delay. */
public interface IFaceCaptureHandler extends IBioCaptureHandler {
    void setFaceCaptureResultListener(FaceCaptureResultListener listener);

    void setFaceCaptureFeedbackListener(FaceCaptureFeedbackListener listener);

    void setFaceTrackingListener(FaceCaptureTrackingListener listener);

    void setVideoRecordingReadyForGenerationListener(VideoRecordingReadyForGenerationListener listener);

    /**
     * An int count, read separately from timeToUnlock, so a caller needs both to know whether a
     * capture can start.
     */
    int captureAttemptsLeft();

    long timeToUnlock();
}
