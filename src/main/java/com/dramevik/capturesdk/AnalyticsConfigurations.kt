package com.dramevik.capturesdk

import com.dramevik.capture.finger.wrapper.analytics.AnalyticsConfigurationData

/**
 * ServerAnalyticsConfiguration keeps the URL and API key exactly as given.
 */
object AnalyticsConfigurations {
    /**
     * Analytics configuration for a server given by its URL and API key.
     */
    class ServerAnalyticsConfiguration(
        override val serverUrl: String,
        override val serverApiKey: String,
    ) : AnalyticsConfigurationData()
}
