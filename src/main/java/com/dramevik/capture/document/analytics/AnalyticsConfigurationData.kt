/*
 * Abstract source of the analytics server URL and API key, with one concrete server-based
 * implementation.
 */
package com.dramevik.capture.document.analytics

abstract class AnalyticsConfigurationData {

    abstract val serverUrl: String
    abstract val serverApiKey: String

    class ServerConfiguration(
        override val serverUrl: String,
        override val serverApiKey: String
    ) : AnalyticsConfigurationData()

}
