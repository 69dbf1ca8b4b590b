/*
 * Wraps a fixed facade and document options as a no-argument function, so each call asks the
 * facade for a new document capture handler.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

class DocumentCaptureInvoker(private val facade: CaptureSdkFacade, private val options: IDocumentCaptureOptions) :
    () -> IDocumentCaptureHandler {
    override fun invoke(): IDocumentCaptureHandler {
        return facade.createDocumentCaptureHandler(options)
    }
}
