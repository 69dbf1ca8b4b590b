/*
 * Creates a remote logger and registers it with AnalyticsLogger when logging is enabled; otherwise
 * AnalyticsLogger stays uninitialized and reporters skip their events.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.logging.RemoteLogger
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData
import com.jalravik.mph_bio_sdk.android.sdk.Network

internal class RemoteLoggerSetup(
    private val context: Context,
    private val loggingEnabled: Boolean,
    private val network: Network,
    private val analyticsConfig: AnalyticsConfigurationData
) : CaptureMarker {

    override fun prepare() {
        if (loggingEnabled) {
            val logger = RemoteLogger.newInstance(
                context,
                AnalyticsLogger.buildConfiguration(
                    network,
                    analyticsConfig,
                    context.resources.assets.list("feature_configuration")?.toList() ?: emptyList()
                ),
                SmartSdkLogIdentifier(context)
            )
            AnalyticsLogger.initialize(RemoteLoggerAdapter(logger))
        }
    }
}
