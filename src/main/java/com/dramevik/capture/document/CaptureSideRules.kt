/*
 * Pairs lists of mandatory and optional recognition modes; either list may be null.
 */
package com.dramevik.capture.document

data class CaptureSideRules(
    val mandatory: List<RecognitionMode>?,
    val optional: List<RecognitionMode>?
)
