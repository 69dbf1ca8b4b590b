/*
 * Capture delay settings with Gson field names: how many captures are allowed before a delay, and
 * the delay in seconds for each level.
 */
package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class CaptureDelayConfiguration(
    @SerializedName("maxCapturesBeforeDelay")
    val maxCapturesBeforeDelay: Int = 5,
    @SerializedName("timeCaptureDelayArray")
    val timeCaptureDelayArray: List<Long> = DEFAULT_TIME_DELAYS,
) {
    companion object {
        /**
         * Delay levels of 60, 300, 900 and 3600 seconds.
         */
        private val DEFAULT_TIME_DELAYS = listOf(
            TimeUnit.MINUTES.toSeconds(1),
            TimeUnit.MINUTES.toSeconds(5),
            TimeUnit.MINUTES.toSeconds(15),
            TimeUnit.MINUTES.toSeconds(60),
        )
    }
}
