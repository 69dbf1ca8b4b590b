/*
 * Lists three capture endings: timeout, error and aborted.
 */
package com.dramevik.facecapturesdk;

public enum CaptureOutcome {
    TIMEOUT,
    ERROR,
    ABORTED;
}
