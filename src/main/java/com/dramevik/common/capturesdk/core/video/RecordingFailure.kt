package com.dramevik.common.capturesdk.core.video

/**
 * Occurs when video is not properly generated
 *
 * @param error cause of video unsuccessful generation
 */
class RecordingFailure(
    val error: VideoError
) : VideoRecordingResult()
