/*
 * Bundles a list of pixels with the start and end indices they belong to.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.model

internal data class Segment(
    val startIndex: Int,
    val endIndex: Int,
    val pixels: List<Pixel>
)
