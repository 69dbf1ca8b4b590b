package com.dramevik.capture.document;

public interface CaptureController {
    public void cancel();
    public void finish();
    public void pause();
    public void restart();
    public void resume();
    /**
     * Takes the whole DocumentCaptureConfiguration rather than a single callback.
     */
    public void setListener(final DocumentCaptureConfiguration documentCaptureConfiguration);
    void setTimeout(final long duration);
}
