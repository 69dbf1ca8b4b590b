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

fun PassiveSceneSettingsBuilder.countdown(fill: (CountdownSettingsBuilder) -> Unit) =
    run { countdownSettings = countdownSettings(fill) }

/**
 * Builds through passiveFeedbackSettings, even though the builder type is the shared
 * FeedbackSettingsBuilder.
 */
fun PassiveSceneSettingsBuilder.feedback(fill: (FeedbackSettingsBuilder) -> Unit) =
    run { feedbackSettings = passiveFeedbackSettings(fill) }

fun PassiveSceneSettingsBuilder.overlay(fill: (OverlaySettingsBuilder) -> Unit) =
    run { overlaySettings = overlaySettings(fill) }

fun PassiveSceneSettingsBuilder.result(fill: (ResultSettingsBuilder) -> Unit) =
    run { resultSettings = resultSettings(fill) }

fun PassiveSettingsBuilder.scene(fill: (PassiveSceneSettingsBuilder) -> Unit) =
    run { scene = sceneSettings(fill) }

/**
 * This call extends OverlaySettingsBuilder, one level below the scene, so it is used inside an
 * overlay lambda. The join-the-points overlay uses the same builder type, so the call applies
 * there as well.
 */
fun OverlaySettingsBuilder.text(fill: (OverlayTextSettingsBuilder) -> Unit) =
    run { text = overlayTextSettings(fill) }
