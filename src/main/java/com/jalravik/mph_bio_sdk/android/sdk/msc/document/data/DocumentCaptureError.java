/*
 * Failure reasons covering MRZ checks, barcode and document capture, the timeout, abort and
 * technical faults.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/** Reason a document capture failed. */
public enum DocumentCaptureError {
    UNKNOWN,
    INVALID_MRZ,
    WRONG_MRZ_CHECKSUM,
    BAD_CAPTURE_BARCODE,
    BAD_CAPTURE_DOCUMENT,
    BAD_CAPTURE_DOCUMENT_IMAGE,
    CAPTURE_TIMEOUT,
    ABORTED,
    TECHNICAL_ISSUE
}
