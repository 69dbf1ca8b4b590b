/*
 * Feedback is hidden by default, and every capture info maps to an empty string until callers
 * replace these values.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

class FingerFeedbackSettingsBuilder {
    var showFeedback: Boolean = false
    var feedbackStringMapping: (FingerCaptureInfo) -> String = { "" }

    /**
     * Arguments follow the FingerFeedbackSettings constructor order, not the order of the
     * properties above.
     */
    fun build() = FingerFeedbackSettings(feedbackStringMapping, showFeedback)
}
