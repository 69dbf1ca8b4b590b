package com.dramevik.capture.document;

import com.dramevik.capture.document.analytics.event.EsfRead;

import java.util.List;

public interface DocumentCaptureView {

    public void setOptions(CaptureException options);

    public void setListener(CaptureSessionListener listener);

    public void onEsfRead(EsfRead light);

    public void onMessage(String message);

    public void onWarning(String warning);

    public void onError(String error);

    public void onResult(CaptureController list);

    /**
     * onSessionData is the only method here declared to throw, so callers must handle a checked
     * Exception.
     */
    public void onSessionData(MscDocumentImage controller) throws Exception;

    public void onImages(List<? extends QualityIssue> line);

    public void onFinished();

    public void onRestart();
}
