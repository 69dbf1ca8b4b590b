/*
 * Builds passive capture settings. The scene settings extend the common face fields with an
 * overlay, and the capture settings wrap only the scene. The scene builder starts with the passive
 * feedback mapping. Its countdownSettings property reads and writes the inherited
 * captureDelaySettings, so setting either one changes the single value that build passes on. The
 * top-level functions run the caller's block on a fresh builder.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.passive

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.face.CaptureDelaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.CaptureDelaySettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.passiveFeedbackSettings

/**
 * Accepts only PassiveSceneSettings, which is what the passive controller's cast depends on.
 */
class PassiveCaptureSettings(sceneSettings: PassiveSceneSettings) : CaptureSettings(sceneSettings)

class PassiveSceneSettings(
    backgroundGradient: Gradient,
    previewScale: Scale2D,
    tappingFeedback: TappingFeedback,
    resultSettings: ResultSettings,
    verticalTiltFeedback: DeviceVerticalTiltFeedback,
    feedbackSettings: FeedbackSettings,
    captureDelaySettings: CaptureDelaySettings,
    val overlaySettings: OverlaySettings
) : FaceSceneSettings(
    backgroundGradient, previewScale, tappingFeedback, resultSettings,
    verticalTiltFeedback, feedbackSettings, captureDelaySettings
)

class PassiveSceneSettingsBuilder : FaceSceneSettingsBuilder() {
    /**
     * Starts from the passive default mapping.
     */
    var feedbackSettings: FeedbackSettings = passiveFeedbackSettings { }
    var overlaySettings: OverlaySettings = overlaySettings { }

    /** The countdown of the passive scene is its capture delay. */
    var countdownSettings: CaptureDelaySettings
        get() = captureDelaySettings
        set(value) {
            captureDelaySettings = value
        }

    override fun build() = PassiveSceneSettings(
        background, scalePreview, tappingFeedback, resultSettings, verticalTiltFeedback,
        feedbackSettings, captureDelaySettings, overlaySettings
    )
}

class PassiveSettingsBuilder {
    /**
     * Resolves to this package's sceneSettings, so it starts from the passive scene defaults.
     */
    var scene: PassiveSceneSettings = sceneSettings { }
    fun build() = PassiveCaptureSettings(scene)
}

/**
 * Adds nothing to its parent, so countdownSettings gives a CaptureDelaySettings with the same
 * defaults as the capture delay builder.
 */
class CountdownSettingsBuilder : CaptureDelaySettingsBuilder()

fun passiveCaptureSettings(fill: PassiveSettingsBuilder.() -> Unit): PassiveCaptureSettings =
    PassiveSettingsBuilder().apply(fill).build()

fun sceneSettings(fill: PassiveSceneSettingsBuilder.() -> Unit): PassiveSceneSettings =
    PassiveSceneSettingsBuilder().apply(fill).build()

fun countdownSettings(fill: CountdownSettingsBuilder.() -> Unit): CaptureDelaySettings =
    CountdownSettingsBuilder().apply(fill).build()

/**
 * Uses the generic result builder, so the result duration defaults to 1000 ms, unlike the
 * join-the-points resultSettings.
 */
fun resultSettings(fill: ResultSettingsBuilder.() -> Unit): ResultSettings = ResultSettingsBuilder().apply(fill).build()
