/*
 * Gathers what all face scenes share on top of the generic scene settings: result icon, tilt
 * notice, feedback and capture delay. The abstract builder holds the common fields with their
 * defaults. Each scene builder subclass adds its own fields, feedback settings among them, and its
 * build passes the common values into the matching FaceSceneSettings subclass.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.gradient
import com.dramevik.biometricsdkuiextensions.settings.scaleSettings
import com.dramevik.biometricsdkuiextensions.settings.tappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.verticalTiltFeedback

/** What the three face scenes (join the points, passive, passive video) share. */
open class FaceSceneSettings(
    override val backgroundGradient: Gradient,
    override val previewScale: Scale2D,
    override val tappingFeedback: TappingFeedback,
    val resultSettings: ResultSettings,
    val verticalTiltFeedback: DeviceVerticalTiltFeedback,
    val feedbackSettings: FeedbackSettings,
    val captureDelaySettings: CaptureDelaySettings
) : SceneSettings

/**
 * There is no feedbackSettings field here; each subclass declares one with its own scene's default
 * mapping.
 */
abstract class FaceSceneSettingsBuilder {
    var background: Gradient = gradient { }
    var scalePreview: Scale2D = scaleSettings { }
    var tappingFeedback: TappingFeedback = tappingFeedback { }
    /**
     * Subclasses may replace this default in their init block, as the join-the-points builder
     * does.
     */
    var resultSettings: ResultSettings = ResultSettingsBuilder().build()
    var verticalTiltFeedback: DeviceVerticalTiltFeedback = verticalTiltFeedback { }
    var captureDelaySettings: CaptureDelaySettings = CaptureDelaySettingsBuilder().build()

    abstract fun build(): FaceSceneSettings
}
