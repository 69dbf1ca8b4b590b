/*
 * Supplies a server URL and API key to the analytics configuration by overriding its two
 * properties with constructor values.
 */
package com.dramevik.capturesdk

import com.dramevik.capture.document.analytics.AnalyticsConfigurationData

object AnalyticsConfigHolder {

    internal class ServerAnalyticsConfig(private val url: String, private val apiKey: String) :
        AnalyticsConfigurationData() {
        override val serverApiKey get() = apiKey
        override val serverUrl get() = url
    }
}
