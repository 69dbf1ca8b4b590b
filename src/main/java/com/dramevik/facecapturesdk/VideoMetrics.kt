/*
 * Holds a video's optional duration and byte size and derives the bitrate. For example, 250000
 * bytes over 2000 ms gives 2000 / 2.0 = 1000; the bitrate is null unless both values are set and
 * positive.
 */
package com.dramevik.facecapturesdk

class VideoMetrics {
    var durationMs: Long? = null
    var sizeBytes: Int? = null
    // Bitrate in kbit/s
    val bitrate: Long?
        get() = durationMs?.let { duration -> sizeBytes?.let { size ->
            if (duration > 0 && size > 0)
                (size / 125) / (duration.toInt() / 1000F)
            else
                null
        } }?.toLong()
}
