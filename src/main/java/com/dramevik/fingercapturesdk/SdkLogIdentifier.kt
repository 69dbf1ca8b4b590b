package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

class SdkLogIdentifier(private val context: Context) : LogIdentifier {
    /**
     * The host app's package name tells apart the apps embedding this SDK.
     */
    override val id: String
        get() = "FingerCaptureSdk-${context.applicationContext.packageName}"

    override val version: String
        get() = "4.45.0"
}
