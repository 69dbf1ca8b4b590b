/*
 * Receives capture events such as errors, timeouts, information strings, ESF reads and quality
 * issues, plus the controller once capture is ready; setListener attaches the session callbacks.
 */
package com.dramevik.capture.document;

import com.dramevik.capture.document.analytics.event.EsfRead;

import java.util.List;

public interface DocumentCaptureView {

    public void onCaptureError(CaptureException error);

    public void setListener(CaptureSessionListener listener);

    public void onEsfRead(EsfRead esfRead);

    public void onCameraInfo(String cameraInfo);

    public void onCaptureInfo(String captureInfo);

    public void onGeneralInfo(String generalInfo);

    public void onCaptureReady(CaptureController controller);

    /**
     * onSideCaptured is the only method here declared to throw, so callers must handle a checked
     * Exception.
     */
    public void onSideCaptured(MscDocumentImage image) throws Exception;

    /**
     * The wildcard lets callers pass a list of any QualityIssue subtype; implementations can read
     * it but not add to it.
     */
    public void onNoDecisionReasons(List<? extends QualityIssue> noDecisionReasons);

    public void onMigrateToFhd();

    public void onCaptureTimeout();
}
