/*
 * Reasons a document capture can fail, from timeout to missing dependency.
 */
package com.dramevik.capture.document.api.model;

public enum FailureType {
    TIMEOUT, CANCELED, BAD_CAPTURE, UNKNOWN, AUTHENTICATION, INVALID_SESSION, CONNECTION_ISSUE, INVALID_LICENSE, MISSING_DEPENDENCY
}
