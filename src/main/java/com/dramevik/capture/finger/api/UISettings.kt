/*
 * Holds mutable finger UI settings and changes them by rebuilding. Each method casts sceneSettings
 * to FingerSceneSettings and copies the nested progress bar or distance feedback settings with one
 * field changed. It then assigns a fresh FingerCaptureSettings built from that scene. The cast
 * throws ClassCastException when sceneSettings is of another type.
 */
package com.dramevik.capture.finger.api

import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceRange
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRange

data class UISettings(
    var fingerCaptureSettings: FingerCaptureSettings
) {

    internal fun updateTimeout(timeout: Int) {
        val sceneSettings = fingerCaptureSettings.sceneSettings as FingerSceneSettings
        val progressBarSettings = sceneSettings.progressBarSettings
        // A hidden bar keeps its old duration; when shown, a timeout of 30 becomes a duration of
        // 30L.
        if(!progressBarSettings.show) // If not shown return
            return
        fingerCaptureSettings = FingerCaptureSettings(
                with(sceneSettings) {
                    copy(
                        progressBarSettings = with(progressBarSettings) {
                            copy(duration = timeout.toLong())
                        }
                    )
                }
            )
    }

    internal fun updateDistanceRange(range: CaptureDistanceRange) {
        val sceneSettings = fingerCaptureSettings.sceneSettings as FingerSceneSettings
        val distanceFeedbackSettings = sceneSettings.distanceFeedbackSettings
        if(!distanceFeedbackSettings.show)
            return
        fingerCaptureSettings = FingerCaptureSettings(
            with(sceneSettings) {

                // The four bounds are copied field by field from the SDK range into the UI
                // DistanceRange type.
                val distanceRange: DistanceRange = range.run {
                    DistanceRange(
                        rangeMin = rangeMin,
                        optimalMin = optimalMin,
                        optimalMax = optimalMax,
                        rangeMax = rangeMax
                    )
                }

                copy(
                    distanceFeedbackSettings = with(
                        distanceFeedbackSettings
                    ) {
                        copy(distanceRange = distanceRange)
                    }
                )
            }
        )
    }

    internal fun hideDistanceIndicator() {
        // Unlike the update methods, this method does not check show first. Once it has run, a
        // later updateDistanceRange returns early.
        fingerCaptureSettings = FingerCaptureSettings(
            with(fingerCaptureSettings.sceneSettings as FingerSceneSettings) {
                copy(distanceFeedbackSettings = with(distanceFeedbackSettings) { copy(show = false) } )
            }
        )
    }
}
