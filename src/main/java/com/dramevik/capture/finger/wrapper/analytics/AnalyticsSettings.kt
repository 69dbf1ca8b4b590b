/*
 * Holds process-wide analytics state and builds the remote logger from it. enableAnalytics and
 * disableAnalytics switch the shared CaptureLogger and record the network type and server data.
 * initializeAnalytics then creates the RemoteLogger once from getConfiguration, wraps it and
 * starts CaptureLogger. Settings changed after initialization do not reach the logger already
 * built, so enableAnalytics must run before initializeAnalytics for its server data to take
 * effect.
 */
package com.dramevik.capture.finger.wrapper.analytics

import android.content.Context
import android.content.pm.PackageManager
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.fingercapturesdk.AppInfo2
import com.dramevik.fingercapturesdk.AppInfoProvider
import com.dramevik.fingercapturesdk.License2
import com.dramevik.fingercapturesdk.LoggerLibInfo
import com.dramevik.fingercapturesdk.LoggerWrapper
import com.dramevik.fingercapturesdk.SdkInfo
import com.dramevik.fingercapturesdk.SdkLogIdentifier
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.network.Network

object AnalyticsSettings {

    private var network = NetworkType.DEFAULT
    private var analyticsEnabled = true
    /**
     * Server address and key used when enableAnalytics is never called.
     */
    private var analyticsConfigurationData: AnalyticsConfigurationData = AnalyticsConfigurationData.StaticAnalyticsConfigurationData(
        "https://analytics.example/sdk/",
        "YOUR_API_KEY"
    )

    /**
     * This also stops CaptureLogger from forwarding events; if it runs before initializeAnalytics,
     * no remote logger is built at all.
     */
    fun disableAnalytics() {
        analyticsEnabled = false
        CaptureLogger.getInstance().disable()
    }

    fun enableAnalytics(network: NetworkType, analyticsConfigurationData: AnalyticsConfigurationData) {
        this.network = network
        this.analyticsConfigurationData = analyticsConfigurationData
        analyticsEnabled = true
        CaptureLogger.getInstance().enable()
    }

    /**
     * Default arguments are evaluated on each call, so the license reads
     * ProfileInfoHolder.profileId at that moment. The key travels as the apikey header, and the
     * app, SDK, logger library and license descriptions go into additionalReportInfo.
     */
    fun getConfiguration(
        app: AppInfo2,
        fingerSdk: SdkInfo = SdkInfo("4.45.0", "MSC"),
        licenseInfo: License2 = License2(
            ProfileInfoHolder.profileId
        )
    ): Configuration {
        return Configuration(
            analyticsConfigurationData.serverUrl,
            network = network.toNetwork()).apply {
            headers.put("apikey", analyticsConfigurationData.serverApiKey)
            additionalReportInfo.put("app", app)
            additionalReportInfo.put("FingerCaptureSDK", fingerSdk)
            additionalReportInfo.put("loggerLib", LoggerLibInfo())
            additionalReportInfo.put("license", licenseInfo)
        }
    }

    /**
     * Set only by initializeAnalytics; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var remoteLogger: RemoteLogger

    @Throws(PackageManager.NameNotFoundException::class)
    fun initializeAnalytics(context: Context) {
        if (!analyticsEnabled) return
        // This check turns repeat calls into no-ops, so only one RemoteLogger is built and
        // CaptureLogger is started once.
        if (!AnalyticsSettings::remoteLogger.isInitialized) {
            AnalyticsSettings.remoteLogger = RemoteLogger.newInstance(
                context,
                getConfiguration(AppInfoProvider(context).getAppInfo()),
                SdkLogIdentifier(context)
            )


            val logger = LoggerWrapper(AnalyticsSettings.remoteLogger)
            CaptureLogger.getInstance().start(logger)
        }
    }

    enum class NetworkType {
        DEFAULT {
            override fun toNetwork(): Network = Network.DEFAULT
        },
        WIFI {
            override fun toNetwork(): Network = Network.WIFI
        };

        abstract fun toNetwork(): Network
    }

}
