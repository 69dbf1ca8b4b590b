package com.dramevik.capture.document;

/**
 * Single-method callback whose only argument is a CaptureController.
 */
public interface ResultListener {
    void onResult2(CaptureController captureController);
}
