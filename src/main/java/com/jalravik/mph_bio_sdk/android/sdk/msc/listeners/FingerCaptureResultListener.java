package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import android.os.Bundle;

import com.dramevik.smartsdk.capture.FingerCaptureResult;
import com.dramevik.smartsdk.capture.results.FingerImagePreview;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;

import java.util.List;

/**
 * Told the outcome of a finger capture: the finger images (then once more with their previews), or
 * why it failed.
 */
public interface FingerCaptureResultListener {
    void onCaptureSuccess(List<MorphoImage> images, FingerCaptureResult captureResult);

    void onCaptureSuccess(List<MorphoImage> images, List<FingerImagePreview> imagePreviews, FingerCaptureResult captureResult);

    void onCaptureFailure(CaptureError captureError, IBiometricInfo biometricInfo, Bundle extraInfo);
}
