/*
 * Bundles captured image bytes with their side and document type, giving value equality over the
 * byte contents.
 */
package com.dramevik.capture.document.api.model

import java.util.Arrays

class DocumentImage internal constructor(
    val data: ByteArray,
    val side: DocumentSide,
    val documentType: DocumentType
) {
    override fun equals(other: Any?): Boolean =
        (other is DocumentImage
                && other.data.contentEquals(data)
                && other.side == side
                && other.documentType == documentType)

    override fun hashCode(): Int {
        // A content-based hash of the bytes keeps hashCode consistent with contentEquals in
        // equals.
        var result = Arrays.hashCode(data)
        result = 31 * result + side.hashCode()
        result = 31 * result + documentType.hashCode()
        return result
    }
}
