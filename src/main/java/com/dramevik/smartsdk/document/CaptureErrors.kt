package com.dramevik.smartsdk.document

/**
 * Class that contains **CaptureResult** of type **CaptureErrors**.
 *
 * @constructor
 * @property errors - List of DocumentException that contains the errors captured during the process.
 *
 */
data class CaptureErrors(val errors: List<DocumentException>) : CaptureResult()
