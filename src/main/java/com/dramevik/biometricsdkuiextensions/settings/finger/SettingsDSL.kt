/*
 * A small builder DSL: each top-level function makes a fresh builder, runs the caller's lambda on
 * it with the builder as receiver, then returns the result of build(). Because of this, one call
 * can sit inside another builder's lambda. No state carries over between calls, since every call
 * starts from a new builder instance.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.utils.defaultFingerFingerCaptureInfoMapping

fun fingerCaptureSettings(fill: FingerCaptureSettingsBuilder.() -> Unit): FingerCaptureSettings = FingerCaptureSettingsBuilder().also {
    fill.invoke(it)
}.build()

fun sceneSettings(fill: FingerSceneSettingsBuilder.() -> Unit): FingerSceneSettings = FingerSceneSettingsBuilder().also {
    fill.invoke(it)
}.build()

fun rectangleSettings(fill: RectangleSettingsBuilder.() -> Unit): RectangleSettings = RectangleSettingsBuilder().also {
    fill.invoke(it)
}.build()

fun cornerRadiusSettings(fill: CornerRadiusSettingsBuilder.() -> Unit): CornerRadiusSettings = CornerRadiusSettingsBuilder().also {
    fill.invoke(it)
}.build()

fun feedbackSettings(fill: FingerFeedbackSettingsBuilder.() -> Unit): FingerFeedbackSettings = FingerFeedbackSettingsBuilder().also {
    // Set before the lambda runs, so the default mapping stays in place unless the caller assigns
    // its own.
    it.feedbackStringMapping = defaultFingerFingerCaptureInfoMapping
    fill.invoke(it)
}.build()

fun distanceSettings(fill: DistanceIndicatorSettingsBuilder.() -> Unit): DistanceIndicatorSettings =
    DistanceIndicatorSettingsBuilder()
        .also {
            fill.invoke(it)
        }
        .build()

fun progressBarSettings(fill: ProgressBarSettingsBuilder.() -> Unit): ProgressBarSettings =
    ProgressBarSettingsBuilder()
        .also {
            fill.invoke(it)
        }
        .build()
