/*
 * Holds how face feedback messages are shown. By default, feedback shows for 1000 ms as white text
 * over black at 0.6 alpha. Every capture info maps to an empty string until a scene default or the
 * caller replaces the mapping.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import android.graphics.Color
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo

data class FeedbackBackground(val colorBackground: Int, val alpha: Float)

data class FeedbackSettings(
    val feedbackDisplayTimeInMillis: Long,
    val faceFeedbackMapping: (FaceCaptureInfo) -> String,
    val showFeedback: Boolean,
    val feedbackBackground: FeedbackBackground,
    val colorText: Int
)

class FeedbackSettingsBuilder {
    var feedbackDisplayTimeInMillis: Long = 1000L
    /**
     * The feedback builder functions overwrite this before the caller's block runs.
     */
    var faceFeedbackMapping: (FaceCaptureInfo) -> String = { "" }
    var showFeedback: Boolean = true
    var feedbackBackground: FeedbackBackground = FeedbackBackground(Color.BLACK, 0.6f)
    var colorText: Int = Color.WHITE
    fun build() = FeedbackSettings(feedbackDisplayTimeInMillis, faceFeedbackMapping, showFeedback, feedbackBackground, colorText)
}
