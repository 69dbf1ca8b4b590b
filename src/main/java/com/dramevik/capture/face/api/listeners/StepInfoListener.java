/*
 * Single callback that passes each StepInfo value to the listener.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.remote.model.StepInfo;

public interface StepInfoListener {
    void stepInfo(StepInfo stepInfo);
}
