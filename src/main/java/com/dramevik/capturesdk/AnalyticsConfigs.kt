/*
 * Groups analytics configuration types; ServerConfig supplies a server URL and an API key.
 */
package com.dramevik.capturesdk

import com.dramevik.capture.face.wrapper.analytics.AnalyticsConfigurationData

object AnalyticsConfigs {
    class ServerConfig(override val serverUrl: String, override val serverApiKey: String) :
            AnalyticsConfigurationData()
}
