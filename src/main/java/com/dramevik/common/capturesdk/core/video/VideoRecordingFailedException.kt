package com.dramevik.common.capturesdk.core.video

/**
 * Occurs when video cannot be properly generated
 */
class VideoRecordingFailedException(message: String) : VideoError(message)
