/*
 * Pairs a document type with required first-page settings and optional second-page settings, which
 * default to null.
 */
package com.dramevik.capture.document.wrapper

data class DocumentCaptureConfiguration(
    val type: DocumentType,
    val firstPageConfiguration: DocumentPageConfiguration,
    val secondPageConfiguration: DocumentPageConfiguration? = null
) {

}
