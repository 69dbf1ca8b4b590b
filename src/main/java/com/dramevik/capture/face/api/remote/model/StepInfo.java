/*
 * Capture step markers sent through StepInfoListener: preparing liveness or capture started.
 */
package com.dramevik.capture.face.api.remote.model;

public enum StepInfo {
    PREPARING_LIVENESS,
    CAPTURE_STARTED
}
