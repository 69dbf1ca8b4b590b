/*
 * Builds the SDK's collaborators from one Context. createMscController wires a callback registrar
 * that reports to the given aggregator, a plugin provider made from two loaders and a data
 * converter, the MSC engine, RTV replay and recording, and a torch switch, all into one
 * MscWrapper. createAnalyticsLogger initializes analytics before it returns the logger instance.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import androidx.preference.PreferenceManager
import com.dramevik.capture.finger.api.UseCase
import com.dramevik.capture.finger.wrapper.analytics.AnalyticsSettings
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.provider.BiometryMSCEngineProvider
import com.dramevik.smartsdk.preview.CaptureView

/**
 * Factory for creating SDK components
 */
internal class CaptureSdkFactory(private val context: Context) {
    
    /**
     * Creates plugin loader factory
     */
    fun createPluginLoaderProvider(): PluginLoaderFactory {
        return PluginLoaderFactory(context)
    }
    
    /**
     * Creates the MSC controller with callback aggregator
     */
    fun createMscController(
        aggregator: CaptureEventListener,
        pluginLoaderProvider: PluginLoaderFactory,
        useCase: UseCase,
        preview: CaptureView
    ): MscController {
        // The callback registrar reports to the same aggregator the handler listens on.
        val callbackRegistrar = LatentCallbackRegistrar(
            aggregator,
            useCase
        )
        // Both plugin loaders come from the same factory. PluginProvider then combines them with
        // the converter that turns feature bytes into engine buffers.
        val livenessLoader = pluginLoaderProvider.createInitBlockLoader()
        val featureDescLoader = pluginLoaderProvider.createConfigurationPluginLoader()
        val dataConverter = FeatureDataConverterImpl()
        val pluginLoader = PluginProvider(livenessLoader, featureDescLoader, dataConverter)
        val appContext = context.applicationContext
        // The config loader gets the application context, so it does not hold on to the caller's
        // context.
        val configLoader = ConfigLoader(appContext)
        val mscEngineProvider = BiometryMSCEngineProvider()
        val msc = MSCEngine(mscEngineProvider)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Replay reads its settings from the default shared preferences.
        val rtvReplay = RtvReplay(preferences)
        val torchController = TorchSwitch()

        val defPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val storagePathProviderImpl = StoragePathProviderImpl(context)
        val storagePathHolder = StoragePathHolder(storagePathProviderImpl)
        // The recorder writes under the app's external files directory, or under its internal one
        // when none is available.
        val rtvRecorder = RtvRecorder(defPreferences, storagePathHolder)

        return MscWrapper(
            context,
            callbackRegistrar,
            pluginLoader,
                configLoader,
            msc,
            preview,
            rtvReplay,
            torchController,
            rtvRecorder
        )
    }
    
    /**
     * Initializes analytics and returns the analytics logger
     */
    fun createAnalyticsLogger(): CaptureLogger {
        // Analytics must be initialized before getInstance is called.
        AnalyticsSettings.initializeAnalytics(context)
        return CaptureLogger.getInstance()
    }
}
