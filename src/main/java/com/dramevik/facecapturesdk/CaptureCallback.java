package com.dramevik.facecapturesdk;

/**
 * Three outcomes: a FrameImage result, a timeout, or an Error.
 */
public interface CaptureCallback {
    void onResult(FrameImage result);

    void onTimeout();

    void onError(com.dramevik.capture.face.api.model.Error error);
}
