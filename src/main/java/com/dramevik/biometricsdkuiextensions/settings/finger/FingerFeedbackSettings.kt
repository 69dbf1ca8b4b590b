/*
 * Holds a function that maps each capture info to display text, plus a flag that shows or hides
 * feedback.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

data class FingerFeedbackSettings(
    val feedbackStringMapping: (FingerCaptureInfo) -> String,
    val showFeedback: Boolean
)
