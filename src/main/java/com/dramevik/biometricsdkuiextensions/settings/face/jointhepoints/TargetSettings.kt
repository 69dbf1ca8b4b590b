/*
 * Describes how the join-the-points pointer and targets look. This covers image resource ids with
 * solid tint colours for each target state, pulse waves, text modes, progress and text colours,
 * and the starting point size. Builders supply defaults, and the top-level functions apply a
 * caller's block before building immutable values.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.settings.face.JoinThePointsResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings

enum class PointerType { PULSING, TRACKING }

enum class PointerCollisionAction { NONE, HIDE }

/** Waves of a pulse; alphas run from [minAlpha] to [maxAlpha] (0 to 1), [color] ARGB. */
data class PulseAnimationSettings(val waves: Int, val minAlpha: Float, val maxAlpha: Float, val color: Int)

data class PointerSettings(
    val imageResourceId: Int,
    val solidColor: Int,
    val type: PointerType,
    val pulseAnimationSettings: PulseAnimationSettings,
    val collisionAction: PointerCollisionAction
)

class PointerSettingsBuilder {
    var imageResourceId: Int = R.drawable.uiextension_circle
    var solidColor: Int = Color.WHITE
    var type: PointerType = PointerType.PULSING
    /**
     * Three white waves with alpha between 0.2 and 0.8; the target builder uses the same default
     * pulse.
     */
    var pulseAnimationSettings: PulseAnimationSettings = PulseAnimationSettings(3, 0.2f, 0.8f, Color.WHITE)
    var collisionAction: PointerCollisionAction = PointerCollisionAction.HIDE
    fun build() = PointerSettings(imageResourceId, solidColor, type, pulseAnimationSettings, collisionAction)
}

enum class TextSettings { ALL, LABELS_ONLY, NUMBERS_ONLY }

/**
 * Height comes before width in the constructor.
 */
data class StartingPointSize(val heightInPixels: Int, val widthInPixels: Int)

data class TargetSettings(
    val notSelectedImageId: Int,
    val notSelectedSolidColor: Int,
    val selectedImageId: Int,
    val selectedImageSolidColor: Int,
    val capturedImageId: Int,
    val capturedImageSolidColor: Int,
    val startingPointImageId: Int,
    val startingPointSolidColor: Int,
    val capturedOpacity: Float,
    val startingPointSize: StartingPointSize,
    val pulseAnimation: PulseAnimationSettings,
    val progressColor: Int,
    val textSettings: TextSettings,
    val markCurrentTarget: Boolean,
    val textColor: Int
)

class TargetSettingsBuilder {
    var notSelectedImageId: Int = R.drawable.uiextension_circle
    var notSelectedSolidColor: Int = Color.GRAY
    var selectedImageId: Int = R.drawable.uiextension_circle
    var selectedImageSolidColor: Int = Color.WHITE
    var capturedImageId: Int = R.drawable.uiextension_circle
    var capturedImageSolidColor: Int = Color.GREEN
    var startingPointImageId: Int = R.drawable.uiextension_square
    var startingPointSolidColor: Int = Color.WHITE
    var capturedOpacity: Float = 0.5f
    /**
     * The default is 120 px tall and 240 px wide.
     */
    var startingPointSize: StartingPointSize = StartingPointSize(120, 240)
    var pulseAnimation: PulseAnimationSettings = PulseAnimationSettings(3, 0.2f, 0.8f, Color.WHITE)
    var progressColor: Int = Color.GREEN
    var textSettings: TextSettings = TextSettings.ALL
    /**
     * Off by default.
     */
    var markCurrentTarget: Boolean = false
    var textColor: Int = Color.BLACK
    fun build() = TargetSettings(
        notSelectedImageId, notSelectedSolidColor, selectedImageId, selectedImageSolidColor,
        capturedImageId, capturedImageSolidColor, startingPointImageId, startingPointSolidColor,
        capturedOpacity, startingPointSize, pulseAnimation, progressColor, textSettings,
        markCurrentTarget, textColor
    )
}

fun pointerSettings(fill: PointerSettingsBuilder.() -> Unit): PointerSettings = PointerSettingsBuilder().apply(fill).build()

fun targetSettings(fill: TargetSettingsBuilder.() -> Unit): TargetSettings = TargetSettingsBuilder().apply(fill).build()

/**
 * Starts from the join-the-points result builder, so the result duration defaults to 0, unlike the
 * passive package's resultSettings, which defaults to 1000 ms.
 */
fun resultSettings(fill: JoinThePointsResultSettingsBuilder.() -> Unit): ResultSettings =
    JoinThePointsResultSettingsBuilder().apply(fill).build()
