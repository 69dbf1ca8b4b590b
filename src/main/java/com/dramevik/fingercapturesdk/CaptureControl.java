/*
 * Declares start, cancel and destroy, matching FingerControl and FaceCaptureControl method for
 * method.
 */
package com.dramevik.fingercapturesdk;

public interface CaptureControl {

    void start();

    void cancel();

    void destroy();
}
