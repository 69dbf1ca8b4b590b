/*
 * Immutable value holding a compression rate plus an integer width and height.
 */
package com.dramevik.capture.document

internal data class DocumentImageOptions(
    val compressionRate: Float,
    val width: Int,
    val height: Int,
)
