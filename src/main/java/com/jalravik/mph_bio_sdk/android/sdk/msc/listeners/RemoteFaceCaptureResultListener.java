package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.dramevik.smartsdk.capture.results.EncryptedMetadata;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;

/** Told the outcome of a remote face capture: the sealed metadata and the JPEG image, or why it failed. */
public interface RemoteFaceCaptureResultListener {
    void onCaptureSuccess(EncryptedMetadata metadata, byte[] image);

    void onCaptureFailure(CaptureError captureError);
}
