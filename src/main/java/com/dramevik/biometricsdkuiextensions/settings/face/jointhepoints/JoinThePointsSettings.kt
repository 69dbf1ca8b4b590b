/*
 * Builds join-the-points capture settings in two layers. The scene settings extend the common face
 * fields with overlay, pointer and target settings. The capture settings wrap a scene together
 * with the interpolation flag and the target count. The scene builder starts with the
 * join-the-points feedback mapping and a zero-duration result. The top-level functions apply the
 * caller's block to a fresh builder before building.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.face.CaptureDelaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.JoinThePointsResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.overlaySettings
import com.dramevik.biometricsdkuiextensions.settings.jtpFeedbackSettings

class JoinThePointsCaptureSettings(
    sceneSettings: JoinThePointsSceneSettings,
    val useInterpolation: Boolean,
    val targetCount: Int
) : CaptureSettings(sceneSettings)

/**
 * Forwards the common face fields unchanged to FaceSceneSettings and keeps the three
 * join-the-points groups itself.
 */
class JoinThePointsSceneSettings(
    backgroundGradient: Gradient,
    previewScale: Scale2D,
    tappingFeedback: TappingFeedback,
    resultSettings: ResultSettings,
    verticalTiltFeedback: DeviceVerticalTiltFeedback,
    feedbackSettings: FeedbackSettings,
    captureDelaySettings: CaptureDelaySettings,
    val overlaySettings: OverlaySettings,
    val pointerSettings: PointerSettings,
    val targetSettings: TargetSettings
) : FaceSceneSettings(
    backgroundGradient, previewScale, tappingFeedback, resultSettings,
    verticalTiltFeedback, feedbackSettings, captureDelaySettings
)

class JoinThePointsSceneSettingsBuilder : FaceSceneSettingsBuilder() {
    /**
     * Starts from the join-the-points default mapping.
     */
    var feedbackSettings: FeedbackSettings = jtpFeedbackSettings { }
    var overlaySettings: OverlaySettings = overlaySettings { }
    var pointer: PointerSettings = pointerSettings { }
    var target: TargetSettings = targetSettings { }

    init {
        // Runs after the parent's field initializers, so it replaces the generic result default
        // with one of zero duration. A resultSettings assigned in the caller's block still wins,
        // since the block runs after init.
        resultSettings = JoinThePointsResultSettingsBuilder().build()
    }

    override fun build() = JoinThePointsSceneSettings(
        background, scalePreview, tappingFeedback, resultSettings, verticalTiltFeedback,
        feedbackSettings, captureDelaySettings, overlaySettings, pointer, target
    )
}

class JoinThePointsSettingsBuilder {
    /**
     * Resolves to this package's sceneSettings, so it starts from the join-the-points scene
     * defaults; assign a new scene to change it.
     */
    var scene: JoinThePointsSceneSettings = sceneSettings { }
    var useInterpolation: Boolean = true
    /**
     * Four targets unless the caller sets another count.
     */
    var targetCount: Int = DEFAULT_TARGET_COUNT
    fun build() = JoinThePointsCaptureSettings(scene, useInterpolation, targetCount)

    private companion object {
        const val DEFAULT_TARGET_COUNT = 4
    }
}

fun joinThePointsCaptureSettings(fill: JoinThePointsSettingsBuilder.() -> Unit): JoinThePointsCaptureSettings =
    JoinThePointsSettingsBuilder().apply(fill).build()

/**
 * Shares its name with the passive package's sceneSettings; which one a call uses depends on its
 * package or import.
 */
fun sceneSettings(fill: JoinThePointsSceneSettingsBuilder.() -> Unit): JoinThePointsSceneSettings =
    JoinThePointsSceneSettingsBuilder().apply(fill).build()
