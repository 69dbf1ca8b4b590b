/*
 * Gives the external files directory path ending in a slash, or just a slash when the directory is
 * unavailable.
 */
package com.dramevik.capturesdk

import android.content.Context

class ExternalFilesPathProvider internal constructor(private val context: Context) : SdkMarker {

    fun getExternalFilesDirPath() = "${context.getExternalFilesDir(null)?.absolutePath ?: ""}/"
}
