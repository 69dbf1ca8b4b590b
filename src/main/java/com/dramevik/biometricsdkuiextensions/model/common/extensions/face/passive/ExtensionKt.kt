@file:JvmName("ExtensionKt")

package com.dramevik.biometricsdkuiextensions.model.common.extensions.face.passive

import com.dramevik.biometricsdkuiextensions.settings.passiveFeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.CountdownSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlaySettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlayTextSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveSceneSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.passive.countdownSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.overlaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.overlayTextSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.resultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.sceneSettings

import kotlin.Function1 as Callback1

import kotlin.Unit as UnitValue

fun PassiveSceneSettingsBuilder.countdown(fill: Callback1<CountdownSettingsBuilder, UnitValue>) =
    run { countdownSettings = countdownSettings(fill) }

/**
 * passiveFeedbackSettings is the factory here. The same FeedbackSettingsBuilder is turned into
 * settings by different factories in the join-the-points and passive-video modes.
 */
fun PassiveSceneSettingsBuilder.feedback(fill: Callback1<FeedbackSettingsBuilder, UnitValue>) =
    run { feedbackSettings = passiveFeedbackSettings(fill) }

fun PassiveSceneSettingsBuilder.overlay(fill: Callback1<OverlaySettingsBuilder, UnitValue>) =
    run { overlaySettings = overlaySettings(fill) }

fun PassiveSceneSettingsBuilder.result(fill: Callback1<ResultSettingsBuilder, UnitValue>) =
    run { resultSettings = resultSettings(fill) }

/**
 * This is the entry from PassiveSettingsBuilder. The remaining functions configure the scene
 * builder passed to fill.
 */
fun PassiveSettingsBuilder.scene(fill: Callback1<PassiveSceneSettingsBuilder, UnitValue>) =
    run { scene = sceneSettings(fill) }

/**
 * This extends the overlay builder, not the scene builder, so text is only reachable inside an
 * overlay block.
 */
fun OverlaySettingsBuilder.text(fill: Callback1<OverlayTextSettingsBuilder, UnitValue>) =
    run { text = overlayTextSettings(fill) }
