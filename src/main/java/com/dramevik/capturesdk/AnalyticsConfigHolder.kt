package com.dramevik.capturesdk

import com.dramevik.capture.document.analytics.AnalyticsConfigurationData

object AnalyticsConfigHolder {

    /**
     * Returns the given URL and key unchanged; nothing here validates either value.
     */
    internal class ServerAnalyticsConfig(private val serverUrl: String, private val serverApiKey: String) :
        AnalyticsConfigurationData() {
        override fun getServerApiKey() = serverApiKey
        override fun getServerUrl() = serverUrl
    }
}
