/*
 * Contract for the document capture settings, extending the common capture options. The
 * DocumentCaptureOptions class shown implements it and keeps each value in a field of its own.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.video.VideoRecordingOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;

/** Options of a document capture. */
public interface IDocumentCaptureOptions extends ICaptureOptions {
    DocumentMode getDocumentCaptureMode();

    /**
     * Takes a DocumentCaptureModeConfiguration while the getter returns a DocumentMode, so an
     * implementation has to convert between the two types.
     */
    void setDocumentCaptureMode(DocumentCaptureModeConfiguration mode);

    Rectification getRectification();

    void setRectification(Rectification rectification);

    int getMinDPI();

    void setMinDPI(int minDPI);

    boolean getUhdResolutionEnabled();

    void setUhdResolutionEnabled(boolean enabled);

    boolean isSingleShootCaptureEnabled();

    /**
     * The single-shot flag has no setter; these two calls switch it on and off.
     */
    void enableSingleShootCapture();

    void disableSingleShootCapture();

    /** Seconds between two feedback infos handed to the feedback listener. */
    double getFeedbackSamplingTime();

    void setFeedbackSamplingTime(double seconds);

    AcquisitionMode getDocumentAcquisitionMode();

    /**
     * Pairs with getDocumentAcquisitionMode despite the different name.
     */
    void setAcquisitionMode(AcquisitionMode acquisitionMode);

    VideoRecordingOptions getVideoRecordingOptions();

    void setVideoRecordingOptions(VideoRecordingOptions videoRecordingOptions);

    Torch getTorch();

    void setTorch(Torch torch);
}
