package com.dramevik.biometricsdkuiextensions.settings.face

import android.graphics.Color
import androidx.annotation.StringRes
import com.dramevik.biometricsdkuiextensions.R

/** The countdown shown while the capture is locked; [message] holds one format argument, the time left. */
data class CaptureDelaySettings(val isEnabled: Boolean, @StringRes val message: Int)

open class CaptureDelaySettingsBuilder {
    var isEnabled: Boolean = true
    @StringRes
    var message: Int = R.string.uiextension_capture_delay
    fun build() = CaptureDelaySettings(isEnabled, message)
}

/** The icon shown at the end of a capture; [resultDurationInMillis] 0 shows none. */
data class ResultSettings(
    val successImageResourceId: Int,
    val successImageSolidColor: Int,
    val failureImageResourceId: Int,
    val failureImageSolidColor: Int,
    val resultDurationInMillis: Long
)

open class ResultSettingsBuilder {
    var successImageResourceId: Int = R.drawable.uiextension_circle
    var successImageSolidColor: Int = Color.GREEN
    var failureImageResourceId: Int = R.drawable.uiextension_square
    var failureImageSolidColor: Int = Color.RED
    var resultDurationInMillis: Long = 1000L
    fun build() = ResultSettings(
        successImageResourceId, successImageSolidColor,
        failureImageResourceId, failureImageSolidColor, resultDurationInMillis
    )
}

/** The join-the-points targets show the result themselves, so no icon stays on screen after it. */
class JoinThePointsResultSettingsBuilder : ResultSettingsBuilder() {
    init {
        resultDurationInMillis = 0L
    }
}
