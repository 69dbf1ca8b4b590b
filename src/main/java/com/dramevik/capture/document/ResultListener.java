/*
 * Callback that receives the CaptureController once capture is ready.
 */
package com.dramevik.capture.document;

public interface ResultListener {
    void onCaptureReady(CaptureController captureController);
}
