/*
 * Holds the document SDK version and its provider, which is MSC unless another is given.
 */
package com.dramevik.capture.document.analytics.event

internal data class DocumentSdk(
    val version: String,
    val provider: Provider = Provider.MSC
)
