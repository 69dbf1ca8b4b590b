package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo;

/** Told the guidance for the user during a face capture. */
public interface FaceCaptureFeedbackListener {
    void onCaptureInfo(FaceCaptureInfo captureInfo);
}
