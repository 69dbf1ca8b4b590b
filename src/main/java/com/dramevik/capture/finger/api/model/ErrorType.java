/*
 * Finger capture error categories: timeout, bad capture, unknown, cancel, invalid license.
 */
package com.dramevik.capture.finger.api.model;

public enum ErrorType {
    TIMEOUT, BAD_CAPTURE, UNKNOWN, CANCEL, INVALID_LICENSE
}
