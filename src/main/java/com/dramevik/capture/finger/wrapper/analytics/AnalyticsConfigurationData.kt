/*
 * Supplies the analytics server URL and API key read by AnalyticsSettings; the nested class
 * carries fixed values given at construction.
 */
package com.dramevik.capture.finger.wrapper.analytics

abstract class AnalyticsConfigurationData {
    abstract val serverUrl: String
    abstract val serverApiKey: String

    class StaticAnalyticsConfigurationData(
        override val serverUrl: String,
        override val serverApiKey: String
    ) : AnalyticsConfigurationData()
}
