package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.error.VerificationException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceVideoPassiveListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.RemoteFaceCaptureResultListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener;

/**
 * A face capture for a server: the image goes out with sealed metadata, the device id encrypted,
 * and the master secret wrapped for the server.
 */
public interface IRemoteFaceCaptureHandler extends IBioCaptureHandler {
    void startCapture(String deviceIdSignature) throws VerificationException;

    byte[] getDeviceId();

    byte[] getMasterSecretKey();

    void setFaceCaptureFeedbackListener(FaceCaptureFeedbackListener listener);

    void setFaceTrackingListener(FaceCaptureTrackingListener listener);

    void setFaceVideoPassiveListener(FaceVideoPassiveListener listener);

    void setRemoteFaceCaptureResultListener(RemoteFaceCaptureResultListener listener);

    void setVideoRecordingReadyForGenerationListener(VideoRecordingReadyForGenerationListener listener);
}
