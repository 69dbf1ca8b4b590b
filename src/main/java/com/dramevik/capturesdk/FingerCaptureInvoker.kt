/*
 * Wraps a fixed facade and finger options as a no-argument function; each call builds a handler
 * and may set liveness off in those shared options.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions

class FingerCaptureInvoker(private val facade: CaptureSdkFacade, private val options: IFingerCaptureOptions) :
    () -> IFingerCaptureHandler {
    override fun invoke(): IFingerCaptureHandler {
        return facade.createFingerCaptureHandler(options)
    }
}
