/*
 * Process-wide analytics settings kept in a singleton and turned into a remote logger.
 * enableAnalytics and disableAnalytics change the enabled flag, network type and server data.
 * initializeAnalytics later reads them, builds a Configuration through getConfiguration with app
 * and SDK details, wraps a RemoteLogger in an adapter and hands it to AnalyticsTracker. Settings
 * changed after that call only take effect on the next initializeAnalytics call, so
 * enableAnalytics must come first.
 */
package com.dramevik.capture.document.analytics

import android.content.Context
import android.content.pm.PackageManager
import com.dramevik.capture.document.DocumentLogIdentifier
import com.dramevik.capture.document.RemoteLoggerAdapter
import com.dramevik.capture.document.AnalyticsTracker
import com.dramevik.capture.document.analytics.event.App
import com.dramevik.capture.document.analytics.event.AppInfo
import com.dramevik.capture.document.analytics.event.DocumentSdk
import com.dramevik.capture.document.analytics.event.License
import com.dramevik.capture.document.analytics.event.LoggerLib
import com.dramevik.capture.document.analytics.event.SmartSDK
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.network.Network

object AnalyticsSettings {

    /**
     * Starts true, so initializeAnalytics sets up tracking unless disableAnalytics ran earlier.
     */
    private var analyticsEnabled = true
    private var network = NetworkType.DEFAULT
    //Defaults to this server if nothing is set
    private var analyticsConfigurationData: AnalyticsConfigurationData =
        AnalyticsConfigurationData.ServerConfiguration(
            serverUrl = "https://api.analytics.example/sdk/",
            serverApiKey = "YOUR_API_KEY"
        )

    /**
     * Besides blocking later initialization, this resets the tracker so an already set-up logger
     * is cleared too.
     */
    fun disableAnalytics() {
        analyticsEnabled = false
        AnalyticsTracker.reset()
    }

    /**
     * Stores settings only and does not start a logger; initializeAnalytics must be called
     * afterwards for them to be used.
     */
    fun enableAnalytics(
        network: NetworkType,
        analyticsConfigurationData: AnalyticsConfigurationData
    ) {
        this.network = network
        this.analyticsConfigurationData = analyticsConfigurationData
        analyticsEnabled = true
    }

    /**
     * Reads the current server data and network type at call time, so its result reflects the
     * latest enableAnalytics call.
     */
    internal fun getConfiguration(app: App, documentSdk: DocumentSdk, smartSDK: SmartSDK): Configuration {
        return Configuration(
            analyticsConfigurationData.serverUrl,
            network = network.toNetwork()
        ).apply {
            // The API key goes in a request header named apikey, while the URL goes into the
            // Configuration constructor.
            headers["apikey"] = analyticsConfigurationData.serverApiKey
            additionalReportInfo["app"] = app
            additionalReportInfo["documentSdk"] = documentSdk
            additionalReportInfo["smartSdk"] = smartSDK
            additionalReportInfo["loggerLib"] = LoggerLib("1.0.14")
            // Each report also carries the license profile id read from ProfileInfoHolder when the
            // configuration is built.
            additionalReportInfo["license"] = License(ProfileInfoHolder.profileId)
        }
    }

    /**
     * Nothing here catches NameNotFoundException, so it reaches the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun initializeAnalytics(context: Context) {
        // When disabled, the method returns without touching AnalyticsTracker.
        if (analyticsEnabled) {
            val appInfo = AppInfo(context)
            val configuration = getConfiguration(
                appInfo.getApp(),
                DocumentSdk("4.45.0"),
                SmartSDK("4.45.0")
            )
            val remoteLogger = RemoteLogger.newInstance(
                context,
                configuration,
                DocumentLogIdentifier(context)
            )
            val remoteLoggerAdapter = RemoteLoggerAdapter(remoteLogger)

            AnalyticsTracker.init(remoteLoggerAdapter)
        }
    }

    /**
     * Each constant overrides toNetwork to give the matching Network value of the logging library.
     */
    enum class NetworkType {
        DEFAULT {
            override fun toNetwork() = Network.DEFAULT
        },
        WIFI {
            override fun toNetwork() = Network.WIFI
        };

        abstract fun toNetwork(): Network
    }
}
