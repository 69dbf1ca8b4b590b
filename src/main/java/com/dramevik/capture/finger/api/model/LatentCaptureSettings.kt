package com.dramevik.capture.finger.api.model

/**
 * @property timeout capture timeout in seconds
 */
data class LatentCaptureSettings(val timeout: Long)
