/*
 * Groups the optional front, back and video items into one value.
 */
package com.dramevik.capture.document

data class AdjudicationItems(
    val frontImage: AdjudicationItem? = null,
    val backImage: AdjudicationItem? = null,
    val video: AdjudicationItem? = null
)
