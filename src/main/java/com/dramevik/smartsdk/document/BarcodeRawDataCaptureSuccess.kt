package com.dramevik.smartsdk.document

import morpho.urt.msc.models.RTBuffer

/**
 * Class that contains **CaptureResult** of type **BarcodeRawDataCaptureSuccess**.
 *
 * @constructor
 * @property capture - RTBuffer that contains the capture barcode result.
 *
 */
data class BarcodeRawDataCaptureSuccess(val capture: RTBuffer)
    : CaptureResult()
