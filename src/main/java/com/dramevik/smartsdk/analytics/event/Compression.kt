/*
 * Immutable record of one compression: sizes before and after, duration and method.
 */
package com.dramevik.smartsdk.analytics.event

data class Compression(
    val size: Int,
    val compressedSize: Int,
    val duration: Long,
    val method: CompressionMethod
)
