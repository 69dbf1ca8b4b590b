/*
 * Minimal lifecycle for something that is started and later stopped.
 */
package com.dramevik.facecapturesdk;

public interface CaptureLifecycle {
    void start();

    void stop();
}
