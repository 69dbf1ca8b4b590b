/*
 * Callback set for a capture session: failure reports with a side number, message and quality
 * indicators, lists of captured or ready images, progress values, completion and restart.
 */
package com.dramevik.capture.document;

import com.dramevik.capture.document.api.model.DocumentImage;
import com.dramevik.capture.document.api.model.DocumentImageQualityIndicators;
import com.dramevik.capture.document.api.model.FailureType;

import java.util.List;

public interface CaptureSessionListener {
    void onFailure(FailureType type, int sideNumber, String error, DocumentImageQualityIndicators qualityValues);

    void restart();

    void onImagesReady(List<DocumentImage> images);

    void onImagesCaptured(List<DocumentImage> images);

    void onProgress(int progress);

    void onComplete();
}
