/*
 * Converts a plugin DocumentCaptureMode into the configuration type the capture options take, by
 * looking the mode up by its name.
 */
package com.dramevik.smartsdk.document.builder

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode
import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration

object Mapper {

    /**
     * Names of all constants, computed once when the object is first used.
     */
    private val documentCaptureModeNames = DocumentCaptureMode.values().map { it.name }

    fun toDocumentCaptureConfiguration(mode: DocumentCaptureMode): DocumentCaptureModeConfiguration {
        // A name found in the list is turned back into its constant with valueOf. Otherwise an
        // IllegalArgumentException naming the mode is thrown.
        return if (documentCaptureModeNames.contains(mode.name)) {
            DocumentCaptureMode.valueOf(mode.name)
        } else {
            throw IllegalArgumentException("No ${mode.name} mode available.")
        }
    }
}
