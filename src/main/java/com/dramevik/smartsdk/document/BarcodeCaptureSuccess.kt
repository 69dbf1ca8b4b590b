package com.dramevik.smartsdk.document

/**
 * Class that contains **CaptureResult** of type **BarcodeCaptureSuccess**.
 *
 * @constructor
 * @property capture - String than contains the capture barcode result.
 *
 */
data class BarcodeCaptureSuccess(val capture: String)
    : CaptureResult()
