/*
 * Holds the resolved capture configuration: side and swap timeouts, image, recording and document
 * options, plus optional pre-signed URLs.
 */
package com.dramevik.capture.document

internal data class AdjudicationSettings(
    val correlationId: String?,
    val captureSideTimeout: Int,
    val swapDocumentTimeout: Int,
    val imageOptions: DocumentImageOptions,
    val recordingOptions: RecordingOptions2?,
    val urls: PreSignedUrls?,
    val documentOptions: DocumentOptions
) {
    /**
     * Returns a copy with only documentOptions replaced; every other field is carried over.
     */
    fun withDocumentOptions(documentOptions: DocumentOptions)
        = AdjudicationSettings(
            correlationId,
            captureSideTimeout,
            swapDocumentTimeout,
            imageOptions,
            recordingOptions,
            urls,
            documentOptions
        )

}
