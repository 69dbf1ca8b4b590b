/*
 * Names log output "SmartSdk-" plus the host app's package name, with a fixed version string.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

class SmartSdkLogIdentifier(private val context: Context) : LogIdentifier {
    override fun getId(): String {
        return "SmartSdk-${context.applicationContext.packageName}"
    }

    override fun getVersion(): String {
        return "1"
    }
}
