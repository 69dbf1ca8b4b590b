/*
 * Identifies this SDK to logging by a host-package-specific id and a fixed version string.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

class SdkLogIdentifier(private val context: Context) : LogIdentifier {
    override fun getId(): String = "FingerCaptureSdk-${context.applicationContext.packageName}"

    override fun getVersion(): String = "4.45.0"
}
