/*
 * Packages creating a remote face capture handler from fixed options as a no-argument function
 * that returns the handler.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureOptions

class FaceCaptureAction(
    private val sdk: CaptureSdkFacade,
    private val options: IRemoteFaceCaptureOptions
) : () -> Any? {
    override fun invoke(): Any? {
        return sdk.createRemoteFaceCaptureHandler(options)
    }

}
