@file:JvmName("ExtensionsKt")

package com.dramevik.biometricsdkuiextensions.model.common.extensions.finger

import com.dramevik.biometricsdkuiextensions.settings.GradientBuilder
import com.dramevik.biometricsdkuiextensions.settings.ScaleSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedbackBuilder
import com.dramevik.biometricsdkuiextensions.settings.gradient
import com.dramevik.biometricsdkuiextensions.settings.scaleSettings
import com.dramevik.biometricsdkuiextensions.settings.tappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.finger.CornerRadiusSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceIndicatorSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerCaptureSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerFeedbackSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.ProgressBarSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.RectangleSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.finger.cornerRadiusSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.distanceSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.feedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.progressBarSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.rectangleSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.sceneSettings

/**
 * Stores a gradient built from a GradientBuilder, not a dedicated background settings type.
 */
fun FingerSceneSettingsBuilder.background(fill: (GradientBuilder) -> Unit) =
    run { background = gradient(fill) }

/**
 * Extends RectangleSettingsBuilder, so corner radius is set inside a rectangle lambda, two levels
 * below scene.
 */
fun RectangleSettingsBuilder.cornerRadius(fill: (CornerRadiusSettingsBuilder) -> Unit) =
    run { cornerRadius = cornerRadiusSettings(fill) }

/**
 * Stores the value in distanceFeedback.
 */
fun FingerSceneSettingsBuilder.distance(fill: (DistanceIndicatorSettingsBuilder) -> Unit) =
    run { distanceFeedback = distanceSettings(fill) }

/**
 * Stores the finger feedback in mapping and builds it with the finger package's feedbackSettings,
 * not a face feedback factory.
 */
fun FingerSceneSettingsBuilder.feedback(fill: (FingerFeedbackSettingsBuilder) -> Unit) =
    run { mapping = feedbackSettings(fill) }

/**
 * Stores the value in scalePreview, with the words in the reverse order from this call's name.
 */
fun FingerSceneSettingsBuilder.previewScale(fill: (ScaleSettingsBuilder) -> Unit) =
    run { scalePreview = scaleSettings(fill) }

fun FingerSceneSettingsBuilder.progressBar(fill: (ProgressBarSettingsBuilder) -> Unit) =
    run { progressBar = progressBarSettings(fill) }

fun FingerSceneSettingsBuilder.rectangle(fill: (RectangleSettingsBuilder) -> Unit) =
    run { rectangle = rectangleSettings(fill) }

fun FingerCaptureSettingsBuilder.scene(fill: (FingerSceneSettingsBuilder) -> Unit) =
    run { scene = sceneSettings(fill) }

fun FingerSceneSettingsBuilder.tapping(fill: (TappingFeedbackBuilder) -> Unit) =
    run { tappingFeedback = tappingFeedback(fill) }
