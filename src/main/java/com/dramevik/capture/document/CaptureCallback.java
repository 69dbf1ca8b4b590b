package com.dramevik.capture.document;

/**
 * Only onMessage carries text; onComplete and onFailure carry no details.
 */
public interface CaptureCallback {
    void onComplete();
    void onFailure();
    void onMessage(String message);
}
