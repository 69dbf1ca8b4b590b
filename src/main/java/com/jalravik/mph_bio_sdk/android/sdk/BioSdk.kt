/*
 * Public entry point that creates capture and matcher handlers. Each factory checks the app
 * manifest and builds a fresh CaptureSdkFacade through delegate. The synchronous variants return
 * the facade's handler directly. The callback variants wrap an invoker in a FunctionProvider and
 * launch it on the facade's async runner, so the result arrives through the callbacks. The facade
 * gets an analytics setup built from AnalyticsSettings at call time, so enableAnalytics or
 * disableAnalytics must be called before creating handlers for the change to reach them.
 */
package com.jalravik.mph_bio_sdk.android.sdk

import android.content.Context
import com.dramevik.capturesdk.BioMatcherCallbacksAdapter
import com.dramevik.capturesdk.BioMatcherInvoker
import com.dramevik.capturesdk.CaptureSdkFacade
import com.dramevik.capturesdk.ContextHolder
import com.dramevik.capturesdk.DocumentCaptureInvoker
import com.dramevik.capturesdk.FaceCaptureAction
import com.dramevik.capturesdk.FaceCaptureInvoker
import com.dramevik.capturesdk.FingerCaptureInvoker
import com.dramevik.capturesdk.FunctionProvider
import com.dramevik.capturesdk.MscCallbackAdapter
import com.dramevik.capturesdk.SdkInfo
import com.dramevik.capturesdk.SecurityChecker
import com.dramevik.capturesdk.checkNotNullParameter
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.jalravik.mph_bio_sdk.android.sdk.common.IBioSdkInfo
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

object BioSdk {
    /**
     * Runs on first access to BioSdk; the four libraries load in this order, and an
     * UnsatisfiedLinkError skips the remaining loads because all four share one try.
     */
    init {
        try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("mscengine")
            System.loadLibrary("rtv")
            System.loadLibrary("MorphoLite")
        } catch (e: UnsatisfiedLinkError) {
            // Missing native libraries are ignored here
        }
    }
    private const val TAG = "BioSdk"

    @JvmStatic
    fun createBioMatcherHandler(context: Context, settings: IBioMatcherSettings): IBioMatcherHandler {
        // The manifest check runs here and again inside delegate, so each handler creation checks
        // it twice.
        SecurityChecker.verifyManifest(context)
        // A new facade is made per call, and nothing is cached between handler creations.
        return delegate(context).createBioMatcherHandler(settings)
    }

    @JvmStatic
    fun createDocumentCaptureHandler(context: Context, options: IDocumentCaptureOptions): IDocumentCaptureHandler {
        SecurityChecker.verifyManifest(context)
        return delegate(context).createDocumentCaptureHandler(options)
    }

    @JvmStatic
    fun createFaceCaptureHandler(context: Context, options: IFaceCaptureOptions): IFaceCaptureHandler {
        SecurityChecker.verifyManifest(context)
        return delegate(context).createFaceCaptureHandler(options)
    }

    @JvmStatic
    fun createFingerCaptureHandler(context: Context, options: IFingerCaptureOptions): IFingerCaptureHandler {
        SecurityChecker.verifyManifest(context)
        return delegate(context).createFingerCaptureHandler(options)
    }

    @JvmStatic
    fun createRemoteFaceCaptureHandler(context: Context, options: IRemoteFaceCaptureOptions): IRemoteFaceCaptureHandler {
        SecurityChecker.verifyManifest(context)
        return delegate(context).createRemoteFaceCaptureHandler(options)
    }

    /**
     * Async variant: it returns nothing, and the handler is delivered through the callbacks once
     * the runner has run the invoker.
     */
    @JvmStatic
    fun createBioMatcherHandler(
            context: Context,
            settings: IBioMatcherSettings,
            callbacks: BioMatcherAsyncCallbacks<IBioMatcherHandler>
    ) {
        SecurityChecker.verifyManifest(context)
        // Callbacks are checked before any facade is built, so a missing callback fails before any
        // work starts.
        checkNotNullParameter(callbacks, "callbacks")
        val captureSdkFacade = delegate(context)
        // The invoker holds the facade and settings, and FunctionProvider wraps it into the form
        // the runner launches.
        val invoker = BioMatcherInvoker(captureSdkFacade, settings)
        val function = FunctionProvider(invoker)
        // The facade's async runner runs the wrapped invoker, and the adapter turns its outcome
        // into callback calls.
        captureSdkFacade.asyncRunner
                .launch(function, BioMatcherCallbacksAdapter(callbacks))
    }

    @JvmStatic
    fun createDocumentCaptureHandler(
            context: Context,
            options: IDocumentCaptureOptions,
            callbacks: MscAsyncCallbacks<IDocumentCaptureHandler>
    ) {
        SecurityChecker.verifyManifest(context)
        checkNotNullParameter(callbacks, "callbacks")
        // Same flow as the matcher variant, except that the MscCallbackAdapter feeds the result to
        // MscAsyncCallbacks.
        val captureSdkFacade = delegate(context)
        val invoker = DocumentCaptureInvoker(captureSdkFacade, options)
        val function = FunctionProvider(invoker)
        captureSdkFacade.asyncRunner
                .launch(function, MscCallbackAdapter(callbacks))
    }

    @JvmStatic
    fun createFaceCaptureHandler(
            context: Context,
            options: IFaceCaptureOptions,
            callbacks: MscAsyncCallbacks<IFaceCaptureHandler>
    ) {
        SecurityChecker.verifyManifest(context)
        checkNotNullParameter(callbacks, "callbacks")
        val captureSdkFacade = delegate(context)
        val invoker = FaceCaptureInvoker(captureSdkFacade, options)
        val function = FunctionProvider(invoker)
        captureSdkFacade.asyncRunner
                .launch(function, MscCallbackAdapter(callbacks))
    }

    @JvmStatic
    fun createFingerCaptureHandler(
            context: Context,
            options: IFingerCaptureOptions,
            callbacks: MscAsyncCallbacks<IFingerCaptureHandler>
    ) {
        SecurityChecker.verifyManifest(context)
        checkNotNullParameter(callbacks, "callbacks")
        val captureSdkFacade = delegate(context)
        val invoker = FingerCaptureInvoker(captureSdkFacade, options)
        val function = FunctionProvider(invoker)
        captureSdkFacade.asyncRunner
                .launch(function, MscCallbackAdapter(callbacks))
    }

    @JvmStatic
    fun createRemoteFaceCaptureHandler(
            context: Context,
            options: IRemoteFaceCaptureOptions,
            callbacks: MscAsyncCallbacks<IRemoteFaceCaptureHandler>
    ) {
        SecurityChecker.verifyManifest(context)
        checkNotNullParameter(callbacks, "callbacks")
        val captureSdkFacade = delegate(context)
        // Unlike the other variants, this one uses FaceCaptureAction instead of an invoker class,
        // but it is wrapped and launched in the same way.
        val invoker = FaceCaptureAction(captureSdkFacade, options)
        val function = FunctionProvider(invoker)
        captureSdkFacade.asyncRunner
                .launch(function, MscCallbackAdapter(callbacks))
    }

    /**
     * Every public factory goes through here; it wraps the context in a ContextHolder and builds a
     * CaptureSdkFacade whose analytics marker reflects AnalyticsSettings at this moment.
     */
    private fun delegate(context: Context): CaptureSdkFacade {
        SecurityChecker.verifyManifest(context)
        val contextHolder = ContextHolder(context)
        return CaptureSdkFacade(AnalyticsSettings.instantiateRemoteAnalytics(context), contextHolder)
    }

    @JvmStatic
    fun disableAnalytics() {
        // Turns analytics off here and in the document, face and finger modules; handlers created
        // afterwards get a setup with analytics off.
        AnalyticsSettings.disableAnalytics()
    }

    @JvmStatic
    fun enableAnalytics(network: Network, analyticsConfigurationData: AnalyticsConfigurationData) {
        // Stores the network and server data and enables analytics in all three modules; it does
        // not initialize the shared logger, which initializeAnalytics does.
        AnalyticsSettings.enableAnalytics(network, analyticsConfigurationData)
    }

    @JvmStatic
    fun getInfo(): IBioSdkInfo {
        // Builds a new SdkInfo on every call.
        return SdkInfo()
    }
}
