/*
 * Collects the passive-video scene options in mutable properties and turns them into an immutable
 * PassiveVideoSceneSettings. The values not declared here, such as background and
 * captureDelaySettings, are read from the FaceSceneSettingsBuilder side. The three properties
 * declared here start from defaults built by the DSL helpers with empty blocks.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.passivevideo

import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.passiveVideoFeedbackSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettings
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettings

class PassiveVideoSceneSettingsBuilder : FaceSceneSettingsBuilder() {
    /**
     * Each default is built once, when the builder is created, and is used unless a DSL block
     * assigns a new value.
     */
    var feedbackSettings: FeedbackSettings = passiveVideoFeedbackSettings {}
    var preparationScreenSettings: PreparationScreenSettings = preparationSceneSettings {}
    var faceOverlaySettings: FaceOverlaySettings = faceOverlaySettings {}

    /**
     * The arguments are positional, so their order must stay in step with the
     * PassiveVideoSceneSettings constructor.
     */
    override fun build(): PassiveVideoSceneSettings = PassiveVideoSceneSettings(
        background,
        scalePreview,
        tappingFeedback,
        resultSettings,
        verticalTiltFeedback,
        feedbackSettings,
        captureDelaySettings,
        preparationScreenSettings,
        faceOverlaySettings
    )

}
