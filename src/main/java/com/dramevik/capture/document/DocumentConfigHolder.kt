/*
 * Holds the document capture configuration and which page, front or back, is active, starting on
 * the front. setConfiguration must come first: reading activeConfiguration or settings before it
 * throws UninitializedPropertyAccessException.
 */
package com.dramevik.capture.document

internal class DocumentConfigHolder {
    private var state: Int = STATE_FRONT
    private lateinit var documentCaptureConfiguration: DocumentCaptureConfiguration

    val activeConfiguration: DocumentPageConfiguration
        get() = when (state) {
            STATE_FRONT -> documentCaptureConfiguration.firstPageConfiguration
            // After switchToBack without a second page configuration, every read of this property
            // throws.
            STATE_BACK -> documentCaptureConfiguration.secondPageConfiguration ?: throw Exception()
            else -> throw NoWhenBranchMatchedException()
        }

    fun setConfiguration(documentCaptureConfiguration: DocumentCaptureConfiguration) {
        this.documentCaptureConfiguration = documentCaptureConfiguration
    }

    val settings: IdModel
        get() = documentCaptureConfiguration.type

    fun switchToBack() {
        state = STATE_BACK
    }

    fun switchToFront() {
        state = STATE_FRONT
    }

    private companion object {
        const val STATE_FRONT = 1
        const val STATE_BACK = 2
    }
}
