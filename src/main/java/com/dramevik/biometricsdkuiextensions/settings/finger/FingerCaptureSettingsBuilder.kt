/*
 * Holds a finger scene that defaults to an empty sceneSettings block and wraps it in
 * FingerCaptureSettings.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

class FingerCaptureSettingsBuilder {

    var scene: FingerSceneSettings = sceneSettings {}

    fun build() = FingerCaptureSettings(scene)
}
