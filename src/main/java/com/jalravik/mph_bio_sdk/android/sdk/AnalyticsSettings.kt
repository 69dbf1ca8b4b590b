/*
 * Keeps process-wide analytics state and fans it out to the document, face and finger capture
 * modules. enableAnalytics and disableAnalytics record the choice here and forward it to each
 * module. initializeAnalytics then builds a remote logger from the stored network and server data
 * and installs it in the shared AnalyticsLogger once, and updateAnalyticsConfig later rebuilds
 * that logger's configuration. Analytics starts enabled, with the EU server data and the DEFAULT
 * network, so initialization works even if enableAnalytics was never called.
 */
package com.jalravik.mph_bio_sdk.android.sdk

import android.content.Context
import com.dramevik.capturesdk.AnalyticsConfigHolder
import com.dramevik.capturesdk.AnalyticsConfigs
import com.dramevik.capturesdk.AnalyticsConfigurations
import com.dramevik.capturesdk.AnalyticsLogger
import com.dramevik.capturesdk.CaptureMarker
import com.dramevik.capturesdk.RemoteLoggerAdapter
import com.dramevik.capturesdk.RemoteLoggerSetup
import com.dramevik.capturesdk.SmartSdkLogIdentifier
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.strategy.AllEventsPushStrategy
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.dramevik.capture.document.analytics.AnalyticsSettings as DocumentAnalyticsSettings
import com.dramevik.capture.face.wrapper.analytics.AnalyticsSettings as FaceAnalyticsSettings
import com.dramevik.capture.finger.wrapper.analytics.AnalyticsSettings as FingerAnalyticsSettings

internal object AnalyticsSettings {

    private var network = Network.DEFAULT
    /**
     * Starts true, so unless disableAnalytics is called, every later initialization and setup sees
     * analytics as on.
     */
    private var analyticsEnabled = true
    private var analyticsConfigurationData: AnalyticsConfigurationData = AnalyticsConfigurationData.EuServer()

    @JvmStatic
    fun disableAnalytics() {
        analyticsEnabled = false
        // Each module keeps its own switch, which is turned off here alongside the local flag.
        DocumentAnalyticsSettings.disableAnalytics()
        FaceAnalyticsSettings.disableAnalytics()
        FingerAnalyticsSettings.disableAnalytics()
    }

    @JvmStatic
    fun enableAnalytics(network: Network, analyticsConfigurationData: AnalyticsConfigurationData) {
        this.network = network
        this.analyticsEnabled = true
        this.analyticsConfigurationData = analyticsConfigurationData
        // The same URL and key go to every module, each wrapped in that module's own config type
        // and network enum; the when maps each Network value one to one.
        DocumentAnalyticsSettings.enableAnalytics(
                when (network) {
                    Network.DEFAULT -> DocumentAnalyticsSettings.NetworkType.DEFAULT
                    Network.WIFI -> DocumentAnalyticsSettings.NetworkType.WIFI
                },
                AnalyticsConfigHolder.ServerAnalyticsConfig(
                        analyticsConfigurationData.serverUrl,
                        analyticsConfigurationData.serverApiKey
                )
        )
        FaceAnalyticsSettings.enableAnalytics(
            when (network) {
                Network.DEFAULT -> FaceAnalyticsSettings.NetworkType.DEFAULT
                Network.WIFI -> FaceAnalyticsSettings.NetworkType.WIFI
            },
            AnalyticsConfigs.ServerConfig(
                analyticsConfigurationData.serverUrl,
                analyticsConfigurationData.serverApiKey
            )
        )

        FingerAnalyticsSettings.enableAnalytics(
            when (network) {
                Network.DEFAULT -> FingerAnalyticsSettings.NetworkType.DEFAULT
                Network.WIFI -> FingerAnalyticsSettings.NetworkType.WIFI
            },
            AnalyticsConfigurations.ServerAnalyticsConfiguration(
                analyticsConfigurationData.serverUrl,
                analyticsConfigurationData.serverApiKey
            )
        )
    }

    @JvmStatic
    fun initializeAnalytics(context: Context) {
        if(analyticsEnabled) {
            // A new logger is built on every call, even when AnalyticsLogger already holds one; it
            // is installed only if none is installed yet.
            val remoteLogger = RemoteLogger.newInstance(context, provideConfiguration(context), SmartSdkLogIdentifier(context))
            val remoteLoggerAdapter = RemoteLoggerAdapter(remoteLogger)
            // The shared analytics logger is set up only once
            if (!AnalyticsLogger.isInitialized) {
                AnalyticsLogger.logger = remoteLoggerAdapter
                AnalyticsLogger.initialized = true
                AnalyticsLogger.flush()
                // The push strategy is built from the logger assigned just above, so it has to
                // come after that assignment.
                AnalyticsLogger.allEventsPushStrategy = AllEventsPushStrategy(AnalyticsLogger.logger.remoteLogger)
                AnalyticsLogger.logger.remoteLogger.registerStrategy(AnalyticsLogger.allEventsPushStrategy)
            }
        }
    }

    @JvmStatic
    fun instantiateRemoteAnalytics(context: Context): CaptureMarker {
        // Hands the current flag, network and server data to a RemoteLoggerSetup, which BioSdk
        // passes into each facade it creates.
        return RemoteLoggerSetup(context, analyticsEnabled, network, analyticsConfigurationData)
    }

    private fun provideConfiguration(context: Context): Configuration {
        // Feature entries come from listing the feature_configuration asset folder; a null listing
        // becomes an empty list, so a missing folder gives no entries rather than a crash.
        return AnalyticsLogger.buildConfiguration(
            network, analyticsConfigurationData, context.resources.assets.list("feature_configuration").orEmpty().toList())    }

    @JvmStatic
    fun updateAnalyticsConfig(context: Context) {
        // Does nothing while analytics is disabled or before initializeAnalytics has installed a
        // logger.
        if(analyticsEnabled && AnalyticsLogger.isInitialized) {
            AnalyticsLogger.logger.let{
                // The cast relies on the installed logger being a RemoteLoggerAdapter, as
                // initializeAnalytics sets it; any other logger type would throw
                // ClassCastException here.
                updateConfiguration(it as RemoteLoggerAdapter, context)
            }
        }
    }

    private fun updateConfiguration(logger: RemoteLoggerAdapter, context: Context) {
        logger.remoteLogger.updateConfiguration(provideConfiguration(context))
    }
}
