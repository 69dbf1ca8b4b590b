/*
 * Declares the control of a camera capture: a preview reported to a PreviewStatusListener, a
 * capture that can be started, stopped or forced, and the camera, torch and overlay switches.
 * getCaptureStatus returns STOP, PREVIEW or CAPTURE, and destroy ends the handler.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.capture.PreviewStatusListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;

/** A capture handler: preview, capture, camera and torch control. */
public interface ICaptureHandler {
    void startPreview(PreviewStatusListener listener);

    void stopPreview();

    void startCapture();

    void stopCapture();

    void forceCapture();

    void switchCamera(Camera camera);

    void setTorch(Torch torch);

    void setOverlay(Overlay overlay);

    CaptureHandlerStatus getCaptureStatus();

    ICaptureOptions getCaptureOptions();

    void destroy();
}
