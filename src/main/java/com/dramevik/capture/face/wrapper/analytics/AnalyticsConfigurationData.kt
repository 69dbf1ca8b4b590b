/*
 * Declares the analytics server URL and API key that each concrete subclass must supply.
 */
package com.dramevik.capture.face.wrapper.analytics

abstract class AnalyticsConfigurationData {
    abstract val serverUrl: String
    abstract val serverApiKey: String
}
