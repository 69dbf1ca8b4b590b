/*
 * Builds face feedback settings for each face scene. Each function starts a fresh builder, presets
 * that scene's default feedback mapping and only then applies the caller's block, so a mapping set
 * in the block replaces the default.
 */
package com.dramevik.biometricsdkuiextensions.settings

import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettingsBuilder
import com.dramevik.biometricsdkuiextensions.utils.defaultFaceJtpFeedbackMapping
import com.dramevik.biometricsdkuiextensions.utils.defaultFacePassiveFeedbackMapping
import com.dramevik.biometricsdkuiextensions.utils.defaultFacePassiveVideoFeedbackMapping

/** Feedback settings of the join-the-points scene; the default mapping is set before [fill] runs. */
fun jtpFeedbackSettings(fill: FeedbackSettingsBuilder.() -> Unit): FeedbackSettings =
    FeedbackSettingsBuilder().apply { faceFeedbackMapping = defaultFaceJtpFeedbackMapping }.apply(fill).build()

/**
 * Same order as above, with the passive default mapping.
 */
fun passiveFeedbackSettings(fill: FeedbackSettingsBuilder.() -> Unit): FeedbackSettings =
    FeedbackSettingsBuilder().apply { faceFeedbackMapping = defaultFacePassiveFeedbackMapping }.apply(fill).build()

/**
 * Same order as above, with the passive video default mapping.
 */
fun passiveVideoFeedbackSettings(fill: FeedbackSettingsBuilder.() -> Unit): FeedbackSettings =
    FeedbackSettingsBuilder().apply { faceFeedbackMapping = defaultFacePassiveVideoFeedbackMapping }.apply(fill).build()
