/*
 * Identifies this SDK's log records with a fixed version string and an id built from the host
 * app's package name.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

internal class CaptureSdkIdentifier(private val context: Context): LogIdentifier {

    override fun getVersion(): String = "4.45.0"

    override fun getId(): String {
        val appIdentifier = context.applicationContext.packageName
        return "FaceCaptureSdk-$appIdentifier"
    }
}
