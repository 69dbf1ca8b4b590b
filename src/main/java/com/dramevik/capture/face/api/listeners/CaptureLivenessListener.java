/*
 * Single callback that passes a Liveness mode value to the listener.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.model.Liveness;

public interface CaptureLivenessListener {
    void captureLiveness(Liveness liveness);
}
