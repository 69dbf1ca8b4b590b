@file:JvmName("ExtensionKt")

package com.dramevik.biometricsdkuiextensions.model.common.extensions.face.passivevideo

import com.dramevik.biometricsdkuiextensions.settings.passiveVideoFeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoCaptureSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.faceOverlaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.preparationSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.sceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettingsBuilder
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettingsBuilder

fun PassiveVideoSceneSettingsBuilder.faceOverlay(fill: (FaceOverlaySettingsBuilder) -> Unit) =
    run { faceOverlaySettings = faceOverlaySettings(fill) }

/**
 * Builds through passiveVideoFeedbackSettings rather than the passive or join-the-points feedback
 * factories, though all three take FeedbackSettingsBuilder.
 */
fun PassiveVideoSceneSettingsBuilder.feedback(fill: (FeedbackSettingsBuilder) -> Unit) =
    run { feedbackSettings = passiveVideoFeedbackSettings(fill) }

/**
 * The builder and the property say preparation screen, while the call and its factory say
 * preparation scene.
 */
fun PassiveVideoSceneSettingsBuilder.preparationScene(fill: (PreparationScreenSettingsBuilder) -> Unit) =
    run { preparationScreenSettings = preparationSceneSettings(fill) }

fun PassiveVideoCaptureSettingsBuilder.scene(fill: (PassiveVideoSceneSettingsBuilder) -> Unit) =
    run { scene = sceneSettings(fill) }
