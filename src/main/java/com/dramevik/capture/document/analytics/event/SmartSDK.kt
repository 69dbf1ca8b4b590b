/*
 * Wraps one required version string, which has no default value.
 */
package com.dramevik.capture.document.analytics.event

data class SmartSDK(
    val version: String
)
