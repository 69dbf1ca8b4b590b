/*
 * Builds the capture library's document, matcher, face, remote face and finger handlers, each
 * factory calling analytics.prepare() before constructing the handler with contextHolder's
 * context. The invoker classes wrap these factories as no-argument functions, so a handler is
 * built only when the function is called. Finger capture is the one factory that inspects its
 * options: it rejects unlisted modes and rewrites liveness for authentication.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.FingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.RemoteFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

class CaptureSdkFacade(
    private val analytics: CaptureMarker,
    private val contextHolder: ContextHolder,
) {
    internal val asyncRunner = AsyncRunner

    fun createDocumentCaptureHandler(options: IDocumentCaptureOptions): IDocumentCaptureHandler {
        // prepare() runs before construction, so the marker is set up even if the handler
        // constructor then throws.
        analytics.prepare()
        return DocumentCaptureHandler(contextHolder.context, options)
    }

    fun createBioMatcherHandler(settings: IBioMatcherSettings): IBioMatcherHandler {
        analytics.prepare()
        return MorphoMatcherHandler(contextHolder.context, settings)
    }

    fun createFaceCaptureHandler(options: IFaceCaptureOptions): IFaceCaptureHandler {
        analytics.prepare()
        return FaceCaptureHandler(contextHolder.context, options)
    }

    fun createRemoteFaceCaptureHandler(options: IRemoteFaceCaptureOptions): IRemoteFaceCaptureHandler {
        analytics.prepare()
        return RemoteFaceCaptureHandler(contextHolder.context, options)
    }

    fun createFingerCaptureHandler(options: IFingerCaptureOptions): IFingerCaptureHandler {
        analytics.prepare()
        // The mode is bound to a val so the error message can name it; any mode other than the
        // three listed throws UnsupportedParameterException, after prepare() has already run.
        return when (val mode = options.bioCaptureMode) {
            BioCaptureMode.AUTHENTICATION -> {
                // Authentication forces liveness off by writing into the caller's options object,
                // so the caller sees NO_LIVENESS after this call and a reused options object keeps
                // it.
                options.liveness = FingerLiveness.NO_LIVENESS
                FingerCaptureHandler(contextHolder.context, options)
            }

            // FINGERS and THUMB pass the options through unchanged, keeping whatever liveness the
            // caller set.
            BioCaptureMode.FINGERS,
            BioCaptureMode.THUMB,
            -> {
                FingerCaptureHandler(contextHolder.context, options)
            }

            else -> throw UnsupportedParameterException("unsupported capture mode : $mode")
        }
    }
}
