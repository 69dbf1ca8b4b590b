package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import java.io.Serializable

/**
 * Class that contains exception thrown from document capture.
 *
 * @constructor
 * @property error - DocumentCaptureError of the document capture.
 * @property message - String that contains the exception message.
 *
 */
data class DocumentException(val error: DocumentCaptureError, val message: String) : Serializable
