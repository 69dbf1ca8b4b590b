/*
 * Defines the settings every capture scene shares, and the builders behind them. Each builder
 * holds mutable defaults. Each top-level function creates a builder, runs the caller's block on it
 * and builds an immutable value, so any field the block leaves alone keeps its default. The face
 * scene builders call these with empty blocks to get their starting values.
 */
package com.dramevik.biometricsdkuiextensions.settings

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D

/** What every capture scene is drawn with. */
interface SceneSettings {
    val backgroundGradient: Gradient
    val previewScale: Scale2D
    val tappingFeedback: TappingFeedback
}

/** The settings a scene controller is built from. */
open class CaptureSettings(val sceneSettings: SceneSettings)

/** Background from [resourceIdColorStart] at the top to [resourceIdColorEnd] at the bottom (ARGB colours). */
data class Gradient(val resourceIdColorStart: Int, val resourceIdColorEnd: Int)

/**
 * Both colours default to black, so an untouched gradient is plain black.
 */
class GradientBuilder {
    var resourceIdColorStart: Int = Color.BLACK
    var resourceIdColorEnd: Int = Color.BLACK
    fun build() = Gradient(resourceIdColorStart, resourceIdColorEnd)
}

/**
 * Defaults to 1 on both axes.
 */
class ScaleSettingsBuilder {
    var x: Float = 1f
    var y: Float = 1f
    fun build() = Scale2D(x, y)
}

/** The notice shown when the user taps the scene during a capture. */
data class TappingFeedback(
    val enabled: Boolean,
    val colorBackground: Int,
    val colorImage: Int,
    val colorTextH1: Int,
    val textH1ResId: Int,
    val colorText: Int,
    val textResId: Int
)

/**
 * enabled defaults to false, so the caller must turn it on explicitly.
 */
class TappingFeedbackBuilder {
    var enabled: Boolean = false
    /**
     * A #AARRGGBB string; CC is alpha 204 of 255, about 80% opaque black.
     */
    var colorBackground: Int = Color.parseColor("#CC000000")
    var colorImage: Int = Color.WHITE
    var colorTextH1: Int = Color.WHITE
    var textH1ResId: Int = R.string.uiextension_tapping_title
    var colorText: Int = Color.WHITE
    var textResId: Int = R.string.uiextension_tapping_text
    fun build() = TappingFeedback(enabled, colorBackground, colorImage, colorTextH1, textH1ResId, colorText, textResId)
}

/** The notice shown while the phone is tilted away from upright. */
data class DeviceVerticalTiltFeedback(
    val enabled: Boolean,
    val colorBackground: Int,
    val colorImage: Int,
    val colorText: Int,
    val textResId: Int
)

/**
 * Also disabled by default, with the same translucent black background as the tapping notice.
 */
class DeviceVerticalTiltFeedbackBuilder {
    var enabled: Boolean = false
    var colorBackground: Int = Color.parseColor("#CC000000")
    var colorImage: Int = Color.WHITE
    var colorText: Int = Color.WHITE
    var textResId: Int = R.string.uiextension_vertical_tilt_text
    fun build() = DeviceVerticalTiltFeedback(enabled, colorBackground, colorImage, colorText, textResId)
}

/**
 * An empty block yields exactly the builder defaults.
 */
fun gradient(fill: GradientBuilder.() -> Unit): Gradient = GradientBuilder().apply(fill).build()

fun scaleSettings(fill: ScaleSettingsBuilder.() -> Unit): Scale2D = ScaleSettingsBuilder().apply(fill).build()

fun tappingFeedback(fill: TappingFeedbackBuilder.() -> Unit): TappingFeedback =
    TappingFeedbackBuilder().apply(fill).build()

fun verticalTiltFeedback(fill: DeviceVerticalTiltFeedbackBuilder.() -> Unit): DeviceVerticalTiltFeedback =
    DeviceVerticalTiltFeedbackBuilder().apply(fill).build()
