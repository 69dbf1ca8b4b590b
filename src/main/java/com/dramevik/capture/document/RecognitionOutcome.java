/*
 * Two-valued result of a recognition attempt: SUCCESS or FAILURE.
 */
package com.dramevik.capture.document;

public enum RecognitionOutcome {
    SUCCESS,
    FAILURE
}
