/*
 * Defines passive video capture settings. The scene settings add preparation screen settings and
 * face overlay settings to the common face fields, which they forward unchanged, and the capture
 * settings wrap only the scene.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.passivevideo

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.face.CaptureDelaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettings
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettings

class PassiveVideoCaptureSettings(sceneSettings: PassiveVideoSceneSettings) : CaptureSettings(sceneSettings)

class PassiveVideoCaptureSettingsBuilder {
    var scene: PassiveVideoSceneSettings = sceneSettings { }
    fun build() = PassiveVideoCaptureSettings(scene)
}

/**
 * Unlike the passive scene, this has no OverlaySettings; its overlay is described by
 * FaceOverlaySettings.
 */
class PassiveVideoSceneSettings(
    backgroundGradient: Gradient,
    previewScale: Scale2D,
    tappingFeedback: TappingFeedback,
    resultSettings: ResultSettings,
    verticalTiltFeedback: DeviceVerticalTiltFeedback,
    feedbackSettings: FeedbackSettings,
    captureDelaySettings: CaptureDelaySettings,
    val preparationScreenSettings: PreparationScreenSettings,
    val faceOverlaySettings: FaceOverlaySettings
) : FaceSceneSettings(
    backgroundGradient, previewScale, tappingFeedback, resultSettings,
    verticalTiltFeedback, feedbackSettings, captureDelaySettings
)
