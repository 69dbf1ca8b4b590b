/*
 * Groups the finger scene's rectangle, distance indicator, finger feedback and progress bar
 * settings with the three values that every SceneSettings must supply.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback

/**
 * As a data class, it compares instances by all seven values, and copy() can change one of them
 * without rebuilding the rest.
 */
data class FingerSceneSettings(
        val rectangleSettings: RectangleSettings,
        val distanceFeedbackSettings: DistanceIndicatorSettings,
        val fingerFeedbackSettings: FingerFeedbackSettings,
        val progressBarSettings: ProgressBarSettings,
        override val backgroundGradient: Gradient,
        override val previewScale: Scale2D,
        override val tappingFeedback: TappingFeedback
) : SceneSettings
