/*
 * Capture error for a failed capture; its code is always 2001.
 */
package com.dramevik.capture.document

class CaptureFailureException(message: String) :
    CaptureException(message, 2001)
