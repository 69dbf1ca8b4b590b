/*
 * Face capture error categories, including verification failures and a blocked device.
 */
package com.dramevik.capture.face.api.model;

public enum ErrorType {
    CONNECTION_ISSUE, AUTHENTICATION, INVALID_SESSION, TIMEOUT, BAD_CAPTURE, UNKNOWN, CANCELED, VERIFICATION, INVALID_LICENSE, DEVICE_BLOCKED
}
