/*
 * Adds the builder-style calls for join-the-points settings: scene sits on
 * JoinThePointsSettingsBuilder, and feedback, overlay, pointer, result and target sit on the scene
 * builder, so each lambda nests one level per builder. Each function passes its fill lambda to a
 * settings factory and assigns the result to one property of the receiver, so a second call
 * replaces the first value. Each call returns Unit, and Java sees these as static methods of
 * ExtensionsKt that take the receiver as the first argument.
 */
@file:JvmName("ExtensionsKt")

package com.dramevik.biometricsdkuiextensions.model.common.extensions.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.settings.jtpFeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.JoinThePointsResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.pointerSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.resultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.sceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.targetSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlaySettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.overlaySettings

/**
 * Uses jtpFeedbackSettings; the passive and passive-video scenes take the same
 * FeedbackSettingsBuilder but build through their own factories.
 */
fun JoinThePointsSceneSettingsBuilder.feedback(fill: (FeedbackSettingsBuilder) -> Unit) =
    run { feedbackSettings = jtpFeedbackSettings(fill) }

/**
 * OverlaySettingsBuilder and overlaySettings come from the passive package, so the passive text
 * extension also works inside this lambda.
 */
fun JoinThePointsSceneSettingsBuilder.overlay(fill: (OverlaySettingsBuilder) -> Unit) =
    run { overlaySettings = overlaySettings(fill) }

fun JoinThePointsSceneSettingsBuilder.pointer(fill: (PointerSettingsBuilder) -> Unit) =
    run { pointer = pointerSettings(fill) }

fun JoinThePointsSceneSettingsBuilder.result(fill: (JoinThePointsResultSettingsBuilder) -> Unit) =
    run { resultSettings = resultSettings(fill) }

fun JoinThePointsSettingsBuilder.scene(fill: (JoinThePointsSceneSettingsBuilder) -> Unit) =
    run { scene = sceneSettings(fill) }

fun JoinThePointsSceneSettingsBuilder.target(fill: (TargetSettingsBuilder) -> Unit) =
    run { target = targetSettings(fill) }
