/*
 * Holds one process-wide analytics logger and builds the configuration for the remote logging
 * library. A caller builds a Configuration from the chosen network, the server data and the dat
 * file list, then hands a ready Logging to initialize. initialize stores it only on the first
 * call, marks the object initialized, flushes, and registers an all-events push strategy on the
 * logger's remote logger. flush does nothing until initialize has run.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.logging.Configuration
import com.dramevik.logging.strategy.AllEventsPushStrategy
import com.dramevik.plugin.core.features.Assets
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.dramevik.smartsdk.analytics.Info
import com.dramevik.smartsdk.analytics.LicenseInfo
import com.dramevik.smartsdk.analytics.SmartSdkInfo
import com.jalravik.mph_bio_sdk.android.sdk.Network

internal object AnalyticsLogger {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException, so check
     * isInitialized first.
     */
    lateinit var logger: Logging

    lateinit var allEventsPushStrategy: AllEventsPushStrategy

    /**
     * Guards initialize so later calls keep the first logger and do not register a second
     * strategy.
     */
    var initialized: Boolean = false

    /** Event that a capture handler logs when it sets up its analytics. */
    const val InitEventName = "init"

    val InitEventData: Map<String, String> = mapOf("sdkVersion" to SdkInfo().version)

    val isInitialized: Boolean
        get() = initialized

    fun buildConfiguration(
        sendingNetwork: Network,
        analyticsConfigurationData: AnalyticsConfigurationData,
        datFiles: List<String>
    ): Configuration =
        Configuration(
            serverUrl = analyticsConfigurationData.serverUrl,
            network = when (sendingNetwork) {
                // The when is used as a value with no else branch, so adding a value to the SDK
                // Network enum fails to compile until a branch is added here.
                Network.WIFI -> com.dramevik.logging.network.Network.WIFI
                Network.DEFAULT -> com.dramevik.logging.network.Network.DEFAULT
            }
        ).also {
            // The server API key is sent as the "apikey" header on every report.
            it.headers["apikey"] = analyticsConfigurationData.serverApiKey
        }.also { config ->
            config.additionalReportInfo["smartSdk"] = SmartSdkInfo(
                "4.45.0",
                datFiles
                    .map { Assets.datFileNameToPluginName(it) }
                    .associateWith { Info("4.45.0") }
            )
        }.also {
            it.additionalReportInfo["loggerLib"] = Info("1.0.14")
        }.also {
            // The profile id is read when the configuration is built, not when reports are sent.
            it.additionalReportInfo["license"] = LicenseInfo(ProfileInfoHolder.profileId)
        }

    fun initialize(logger: Logging) {
        if (!initialized) {
            this.logger = logger
            initialized = true
            // initialized is set just before this, so the flush reaches the logger instead of
            // being skipped.
            flush()
            allEventsPushStrategy = AllEventsPushStrategy(this.logger.remoteLogger)
            this.logger.remoteLogger.registerStrategy(allEventsPushStrategy)
        }
    }

    fun flush() {
        if (initialized)
            logger.executeWithErrorHandler(
                { /* nothing to do*/ },
                {
                    //TODO think about handling somehow
                })
    }
}
