/*
 * Mutable holder of document capture settings on top of the common CaptureOptions. Each field
 * starts at a default: MRZ reading, no rectification, a minimum DPI of 0, UHD and single-shot off,
 * 2.0 seconds of feedback sampling, HIGH acquisition, default video recording options and the
 * torch off. Setters store values without checks.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.video.VideoRecordingOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;

/** Document capture options; the mode defaults to READ_MRZ. */
public class DocumentCaptureOptions extends CaptureOptions implements IDocumentCaptureOptions {
    private DocumentMode documentCaptureMode = DocumentMode.READ_MRZ;
    private Rectification rectification = Rectification.DISABLE;
    private int minDPI = 0;
    private boolean uhdResolutionEnabled = false;
    private boolean singleShootCaptureEnabled = false;
    /**
     * Seconds between feedback infos; with 2.0, a capture that runs 10 seconds hands the feedback
     * listener about five.
     */
    private double feedbackSamplingTime = 2.0;
    private AcquisitionMode acquisitionMode = AcquisitionMode.HIGH;
    /**
     * Each instance builds its own VideoRecordingOptions, so changing one options object's
     * recording settings does not touch another's.
     */
    private VideoRecordingOptions videoRecordingOptions = new VideoRecordingOptions();
    private Torch torch = Torch.OFF;

    public DocumentCaptureOptions() {
        super();
    }

    /**
     * Sets the mode after the superclass defaults; the other fields keep their initial values.
     */
    public DocumentCaptureOptions(DocumentMode documentCaptureMode) {
        super();
        this.documentCaptureMode = documentCaptureMode;
    }

    @Override
    public DocumentMode getDocumentCaptureMode() {
        return documentCaptureMode;
    }

    @Override
    public void setDocumentCaptureMode(DocumentCaptureModeConfiguration mode) {
        // Maps the configuration constant to the DocumentMode with the same name, so a constant X
        // becomes DocumentMode.X. If no DocumentMode has that name, valueOf throws
        // IllegalArgumentException, and a null mode throws NullPointerException before any change.
        this.documentCaptureMode = DocumentMode.valueOf(mode.name());
    }

    @Override
    public Rectification getRectification() {
        return rectification;
    }

    @Override
    public void setRectification(Rectification rectification) {
        this.rectification = rectification;
    }

    @Override
    public int getMinDPI() {
        return minDPI;
    }

    @Override
    public void setMinDPI(int minDPI) {
        this.minDPI = minDPI;
    }

    @Override
    public boolean getUhdResolutionEnabled() {
        return uhdResolutionEnabled;
    }

    @Override
    public void setUhdResolutionEnabled(boolean enabled) {
        this.uhdResolutionEnabled = enabled;
    }

    @Override
    public boolean isSingleShootCaptureEnabled() {
        return singleShootCaptureEnabled;
    }

    /**
     * Enable and disable only set the flag, so repeated calls leave it unchanged.
     */
    @Override
    public void enableSingleShootCapture() {
        singleShootCaptureEnabled = true;
    }

    @Override
    public void disableSingleShootCapture() {
        singleShootCaptureEnabled = false;
    }

    @Override
    public double getFeedbackSamplingTime() {
        return feedbackSamplingTime;
    }

    @Override
    public void setFeedbackSamplingTime(double seconds) {
        this.feedbackSamplingTime = seconds;
    }

    @Override
    public AcquisitionMode getDocumentAcquisitionMode() {
        return acquisitionMode;
    }

    @Override
    public void setAcquisitionMode(AcquisitionMode acquisitionMode) {
        this.acquisitionMode = acquisitionMode;
    }

    @Override
    public VideoRecordingOptions getVideoRecordingOptions() {
        return videoRecordingOptions;
    }

    @Override
    public void setVideoRecordingOptions(VideoRecordingOptions videoRecordingOptions) {
        this.videoRecordingOptions = videoRecordingOptions;
    }

    @Override
    public Torch getTorch() {
        return torch;
    }

    @Override
    public void setTorch(Torch torch) {
        this.torch = torch;
    }
}
