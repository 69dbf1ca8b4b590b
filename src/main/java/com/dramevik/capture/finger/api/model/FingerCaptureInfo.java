/*
 * Distance feedback for finger capture: optimal, too close or too far.
 */
package com.dramevik.capture.finger.api.model;

public enum FingerCaptureInfo {
    OPTIMAL,
    TOO_CLOSE,
    TOO_FAR
}
