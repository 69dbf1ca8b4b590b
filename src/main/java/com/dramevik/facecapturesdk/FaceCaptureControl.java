/*
 * Declares start, cancel and destroy as the three control calls implementers must provide.
 */
package com.dramevik.facecapturesdk;

public interface FaceCaptureControl {
    void start();

    void cancel();

    void destroy();
}
