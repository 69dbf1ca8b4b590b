package com.dramevik.common.capturesdk.core.video

/**
 * Video error generated during video recording
 */
sealed class VideoError(message: String) : Exception(message)
