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

import kotlin.Function1 as Callback1

import kotlin.Unit as UnitValue

/**
 * jtpFeedbackSettings is the factory here. The passive and passive-video variants take the same
 * FeedbackSettingsBuilder but use their own factories, so the builder type alone doesn't show
 * which scene a feedback block belongs to.
 */
fun JoinThePointsSceneSettingsBuilder.feedback(fill: Callback1<FeedbackSettingsBuilder, UnitValue>) =
    run { feedbackSettings = jtpFeedbackSettings(fill) }

/**
 * The overlay builder and its factory are imported from the passive package, so this scene shares
 * its overlay settings type with the passive scene.
 */
fun JoinThePointsSceneSettingsBuilder.overlay(fill: Callback1<OverlaySettingsBuilder, UnitValue>) =
    run { overlaySettings = overlaySettings(fill) }

fun JoinThePointsSceneSettingsBuilder.pointer(fill: Callback1<PointerSettingsBuilder, UnitValue>) =
    run { pointer = pointerSettings(fill) }

fun JoinThePointsSceneSettingsBuilder.result(fill: Callback1<JoinThePointsResultSettingsBuilder, UnitValue>) =
    run { resultSettings = resultSettings(fill) }

/**
 * This is the entry from the capture-level builder. The other functions here act on the scene
 * builder that fill receives.
 */
fun JoinThePointsSettingsBuilder.scene(fill: Callback1<JoinThePointsSceneSettingsBuilder, UnitValue>) =
    run { scene = sceneSettings(fill) }

fun JoinThePointsSceneSettingsBuilder.target(fill: Callback1<TargetSettingsBuilder, UnitValue>) =
    run { target = targetSettings(fill) }
