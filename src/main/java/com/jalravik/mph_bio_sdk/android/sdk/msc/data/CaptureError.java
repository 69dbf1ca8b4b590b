/*
 * Why a capture failed: bad captures in general or of the face, fingers or hand, a timeout, a
 * delay, liveness, no info, an abort or a technical issue.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Reason a biometric capture failed. */
public enum CaptureError {
    UNKNOWN,
    BAD_CAPTURE,
    BAD_CAPTURE_FACE,
    BAD_CAPTURE_FINGERS,
    BAD_CAPTURE_HAND,
    CAPTURE_TIMEOUT,
    CAPTURE_DELAYED,
    LIVENESS_CHECK,
    NO_INFO,
    ABORTED,
    TECHNICAL_ISSUE
}
