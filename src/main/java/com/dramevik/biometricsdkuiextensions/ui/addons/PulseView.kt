/*
 * Declares a pulse view: it takes pulse settings and a neutral radius with margin, then pulses
 * once or continuously until stopped.
 */
package com.dramevik.biometricsdkuiextensions.ui.addons

import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PulseAnimationSettings

interface PulseView {
    fun applySettings(settings: PulseAnimationSettings)
    fun passNeutralRadiusWithMargin(radius: Float, margin: Float)
    fun singlePulse()
    fun startPulsing()
    fun stopPulsing()
}
