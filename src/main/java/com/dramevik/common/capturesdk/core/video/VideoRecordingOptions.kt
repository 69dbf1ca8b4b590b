package com.dramevik.common.capturesdk.core.video

import android.media.MediaFormat

/**
 * Data class providing encoding options for video generation.
 *
 * @param height in pixels (default value 720)
 * @param width in pixels (default value 1280)
 * @param bitrate in bits per second (default value 2_000_000 bits per second)
 * @param frameRate in Hz (default value 25 Hz)
 * @param keyFrameInterval in seconds (default value 15 seconds)
 * @param mimeType with mime
 * @param compressionRate for snapshot compression
 */
data class VideoRecordingOptions(
    val height: Int = 720,
    val width: Int = 1280,
    val bitrate: Int = 2_000_000,
    val frameRate: Int = 25,
    val keyFrameInterval: Int = 15,
    val mimeType: String = MediaFormat.MIMETYPE_VIDEO_AVC,
    val compressionRate: Int = 95
)
