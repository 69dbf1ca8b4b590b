/*
 * Lifecycle interface exposing start, stop and destroy, with no arguments or results.
 */
package com.dramevik.capture.document;

public interface CaptureFlow {
    void start();
    void stop();
    void destroy();
}
