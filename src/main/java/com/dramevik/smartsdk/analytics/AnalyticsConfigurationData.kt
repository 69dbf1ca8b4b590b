package com.dramevik.smartsdk.analytics

/** Address and API key of the analytics server the SDK reports to. */
abstract class AnalyticsConfigurationData {
    abstract val serverUrl: String
    abstract val serverApiKey: String

    /** The default analytics server, the same the document capture module reports to. */
    class EuServer : AnalyticsConfigurationData() {
        override val serverUrl: String = "https://api.analytics.example/sdk/"
        override val serverApiKey: String = "YOUR_API_KEY"
    }

    class ServerConfiguration(
        override val serverUrl: String,
        override val serverApiKey: String,
    ) : AnalyticsConfigurationData()
}
