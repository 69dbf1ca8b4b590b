/*
 * Each helper creates a fresh builder and runs the caller's block with that builder as receiver.
 * It then returns the builder's build() result. Because build() runs after fill(), any assignment
 * made in the block overrides the builder's defaults, and the builder itself never escapes the
 * call.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.passivevideo

import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettingsBuilder
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettings
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettingsBuilder

fun faceOverlaySettings(fill: FaceOverlaySettingsBuilder.() -> Unit): FaceOverlaySettings = FaceOverlaySettingsBuilder().run {
    fill()
    build()
}

fun passiveVideoCaptureSettings(fill: PassiveVideoCaptureSettingsBuilder.() -> Unit): PassiveVideoCaptureSettings = PassiveVideoCaptureSettingsBuilder().run {
    fill()
    build()
}

fun preparationSceneSettings(fill: PreparationScreenSettingsBuilder.() -> Unit): PreparationScreenSettings = PreparationScreenSettingsBuilder().run {
    fill()
    build()
}

/**
 * An empty block yields a PassiveVideoSceneSettings made entirely of the builder's default values.
 */
fun sceneSettings(fill: PassiveVideoSceneSettingsBuilder.() -> Unit): PassiveVideoSceneSettings = PassiveVideoSceneSettingsBuilder().run {
    fill()
    build()
}
