/*
 * Holds the progress bar's labelRes, a show flag and a duration that may be null.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class ProgressBarSettings(
        val labelRes: Int,
        val show: Boolean,
        val duration: Long?,
)
