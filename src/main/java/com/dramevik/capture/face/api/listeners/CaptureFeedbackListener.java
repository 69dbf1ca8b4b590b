/*
 * Single callback that delivers each CaptureFeedback value to the listener.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.model.CaptureFeedback;

public interface CaptureFeedbackListener {
    void onFeedback(CaptureFeedback feedback);
}
