/*
 * Implements CaptureHandlerFactory by building a DocumentCaptureHandler from the stored Context
 * and the given options; each call makes a new handler.
 */
package com.dramevik.smartsdk.wrapper

import android.content.Context
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

class SdkCaptureHandlerFactory(private val context: Context) : CaptureHandlerFactory {

    override fun createDocumentCaptureHandler(captureOptions: IDocumentCaptureOptions): DocumentCaptureHandler {
        return DocumentCaptureHandler(context, captureOptions)
    }
}
