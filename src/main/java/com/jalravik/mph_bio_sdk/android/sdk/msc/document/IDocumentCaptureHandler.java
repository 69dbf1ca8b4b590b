/*
 * Document-capture side of the capture handler. It adds setters for the listeners that receive
 * document images and MRZ reads, feedback, tracking regions, barcodes and video readiness, and it
 * narrows the options type.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener;

/** Handler of a document, MRZ or barcode capture. */
public interface IDocumentCaptureHandler extends ICaptureHandler {
    /**
     * This covariant override of the inherited getter lets callers reach the document options
     * without a cast.
     */
    @Override
    IDocumentCaptureOptions getCaptureOptions();

    void setDocumentCaptureListener(DocumentCaptureListener listener);

    void setDocCaptureFeedbackListener(DocumentCaptureFeedbackListener listener);

    void setDocumentTrackingListener(DocumentCaptureTrackingListener listener);

    void setBarcodeListener(BarcodeListener listener);

    /**
     * Overloads the text barcode setter with one that takes the raw engine buffer. Neither
     * listener type extends the other, so a bare null argument is ambiguous and needs a cast to
     * pick an overload.
     */
    void setBarcodeListener(BarcodeRawDataListener listener);

    void setVideoRecordingReadyForGenerationListener(VideoRecordingReadyForGenerationListener listener);
}
