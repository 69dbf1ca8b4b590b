/*
 * Lets callers assemble a FingerSceneSettings by reassigning only the parts they care about. Each
 * property starts from its own builder function run with an empty block, and build() reads
 * whatever values are current when it is called.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.gradient
import com.dramevik.biometricsdkuiextensions.settings.scaleSettings
import com.dramevik.biometricsdkuiextensions.settings.tappingFeedback

class FingerSceneSettingsBuilder {
    var rectangle: RectangleSettings = rectangleSettings { }
    var background: Gradient = gradient { }
    var scalePreview: Scale2D = scaleSettings { }
    var tappingFeedback: TappingFeedback = tappingFeedback { }
    var distanceFeedback: DistanceIndicatorSettings = distanceSettings { }
    var mapping: FingerFeedbackSettings = feedbackSettings { }
    var progressBar: ProgressBarSettings = progressBarSettings { }

    /**
     * Arguments are passed by position, so mapping fills fingerFeedbackSettings. Calling it again
     * after changes returns a new object.
     */
    fun build(): FingerSceneSettings = FingerSceneSettings(
            rectangle,
            distanceFeedback,
            mapping,
            progressBar,
            background,
            scalePreview,
            tappingFeedback
    )
}
