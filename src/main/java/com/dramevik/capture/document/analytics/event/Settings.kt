/*
 * Capture settings for an event: video fields default to null, the others to zero or empty.
 */
package com.dramevik.capture.document.analytics.event

data class Settings(
    val timeoutPageCapture: Int = 0,
    val imageCompressionRate: Float = 0f,
    val imageFormat: String = "",
    val videoResolution: String? = null,
    val videoBitsPerSecond: Int? = null,
    val videoFps: Int? = null

)
