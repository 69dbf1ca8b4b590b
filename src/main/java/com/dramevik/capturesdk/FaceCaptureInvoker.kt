/*
 * Wraps a fixed facade and face options as a no-argument function, so each call asks the facade
 * for a new face capture handler.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions

class FaceCaptureInvoker(
    private val facade: CaptureSdkFacade,
    private val options: IFaceCaptureOptions
): () -> IFaceCaptureHandler {
    override fun invoke(): IFaceCaptureHandler {
        return facade.createFaceCaptureHandler(options)
    }
}
