/*
 * Process-wide switch for face-capture analytics. enableAnalytics records the network and server,
 * and disableAnalytics clears the flag and disables EventLogger. initializeAnalytics builds a
 * RemoteLogger the first time and hands it to EventLogger. The logger is cached in remoteLogger
 * and reused on later calls, so changing the server or network after it is built has no effect on
 * it.
 */
package com.dramevik.capture.face.wrapper.analytics

import android.content.Context
import android.content.pm.PackageManager
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.facecapturesdk.AppInfoProvider
import com.dramevik.facecapturesdk.CaptureSdkIdentifier
import com.dramevik.facecapturesdk.EventLogger
import com.dramevik.facecapturesdk.FaceSdk
import com.dramevik.facecapturesdk.License
import com.dramevik.facecapturesdk.LoggerLib
import com.dramevik.facecapturesdk.RemoteLoggerWrapper
import com.dramevik.logging.Configuration
import com.dramevik.logging.RemoteLogger
import com.dramevik.logging.network.Network

/**
 * Analytics of the face capture: one remote logger for the process, built at the first
 * initializeAnalytics while analytics are on, which EventLogger then sends the capture events through.
 */
object AnalyticsSettings {
    private var network = NetworkType.DEFAULT
    private var analyticsEnabled = true
    private var analyticsConfigurationData: AnalyticsConfigurationData? = null
    private var remoteLogger: RemoteLogger? = null

    fun disableAnalytics() {
        analyticsEnabled = false
        EventLogger.disable()
    }

    fun enableAnalytics(network: NetworkType, analyticsConfigurationData: AnalyticsConfigurationData) {
        this.network = network
        this.analyticsConfigurationData = analyticsConfigurationData
        analyticsEnabled = true
        // Re-enabling reconnects EventLogger to the logger already built. Before the first
        // successful initializeAnalytics there is no logger, so this step does nothing.
        remoteLogger?.let { EventLogger.init(RemoteLoggerWrapper(it)) }
    }

    /**
     * Does nothing while analytics are off or no server is configured.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun initializeAnalytics(context: Context) {
        val server = analyticsConfigurationData
        if (!analyticsEnabled || server == null) return
        // A Configuration is only built when no logger exists yet. The apikey header and the app,
        // SDK, logger-library and license report info are set on that one configuration.
        val logger = remoteLogger ?: RemoteLogger.newInstance(
            context,
            Configuration(server.serverUrl, network = network.toNetwork()).apply {
                headers.put("apikey", server.serverApiKey)
                additionalReportInfo.put("app", AppInfoProvider(context).getAppInfo())
                additionalReportInfo.put("FaceCaptureSDK", FaceSdk())
                additionalReportInfo.put("loggerLib", LoggerLib())
                additionalReportInfo.put("license", License(ProfileInfoHolder.profileId))
            },
            CaptureSdkIdentifier(context)
        ).also { remoteLogger = it }
        // This runs on every call that gets past the check, so EventLogger is re-initialised each
        // time with a new wrapper around the same cached logger.
        EventLogger.init(RemoteLoggerWrapper(logger))
    }

    /**
     * Maps each value onto the logging library's Network.
     */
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
