package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.CaptureListener;

/**
 * Document capture listener. A failure reports its error code together with the quality indicators
 * measured for that attempt.
 */
public interface GenericDocumentCaptureListener extends CaptureListener {

    /**
     * Callback called when the document capture is a failure
     * @param documentCaptureError the error code of this failure
     * @param imageQualityIndicator the image quality indicators of this failure
     */
    void onDocumentCaptureFailure(DocumentCaptureError documentCaptureError, DocumentImageQualityIndicators imageQualityIndicator);
}
