/*
 * Identifies this SDK's logs with an id made of a fixed prefix plus the host app's package name,
 * and a fixed version "1".
 */
package com.dramevik.capture.document

import android.content.Context
import com.dramevik.logging.model.identifiers.LogIdentifier

internal class DocumentLogIdentifier(private val context: Context) : LogIdentifier {
    override fun getId(): String {
        return "DocumentCaptureSdk-${context.applicationContext.packageName}"
    }

    override fun getVersion(): String {
        return "1"
    }
}
