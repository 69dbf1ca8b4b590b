/*
 * Lists the five ways a capture can end, from DONE to ABORTED.
 */
package com.dramevik.capture.document;

public enum CaptureOutcome {
    DONE,
    FAILED,
    TIMEOUT,
    ERROR,
    ABORTED
}
