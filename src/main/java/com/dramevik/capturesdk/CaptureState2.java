package com.dramevik.capturesdk;

// Capture state
public enum CaptureState2 {
    /**
     * Plain enum with no native codes, unlike the MSC-valued enums here.
     */
    IDLE, // Capture is not started
    STARTED, // Capture is started and in progress
    STOPPED, // Capture is stopped
    FINISHED, // Capture is finished
    DESTROYED, // Capture is destroyed
    POST_CAPTURE // Final processing is performed.
}
