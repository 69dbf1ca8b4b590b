package com.dramevik.facecapturesdk;

/**
 * Three-call control surface for a capture: start it, cancel it and destroy it.
 */
public interface CaptureController {
    void start();

    void cancel();

    void destroy();
}
