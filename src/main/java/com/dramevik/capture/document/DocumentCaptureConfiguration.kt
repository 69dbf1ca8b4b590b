/*
 * Pairs an ID model with per-page settings, where the second page is optional.
 */
package com.dramevik.capture.document

internal data class DocumentCaptureConfiguration(
    val type: IdModel,
    val firstPageConfiguration: DocumentPageConfiguration,
    val secondPageConfiguration: DocumentPageConfiguration?
)
