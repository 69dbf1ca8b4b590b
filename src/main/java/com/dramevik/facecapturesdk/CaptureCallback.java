package com.dramevik.facecapturesdk;

/**
 * Three outcomes: a FrameImage result, completion, or an Error.
 */
public interface CaptureCallback {
    void onResult(FrameImage result);

    void onFinished();

    void onError(com.dramevik.capture.face.api.model.Error error);
}
