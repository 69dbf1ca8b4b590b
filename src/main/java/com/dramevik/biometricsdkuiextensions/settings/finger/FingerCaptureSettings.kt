/*
 * Finger capture configuration that passes its scene settings to the shared CaptureSettings base.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings

class FingerCaptureSettings(sceneSettings: FingerSceneSettings) : CaptureSettings(sceneSettings)
