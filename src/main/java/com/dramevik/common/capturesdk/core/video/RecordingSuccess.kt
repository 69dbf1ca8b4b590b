package com.dramevik.common.capturesdk.core.video

/**
 * Occurs when video is properly generated
 *
 * @param path of a MP4 generated video
 */
class RecordingSuccess(
    val path: String
) : VideoRecordingResult()
