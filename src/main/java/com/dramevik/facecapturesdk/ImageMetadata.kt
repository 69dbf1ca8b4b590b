package com.dramevik.facecapturesdk

/**
 * Keeps the byte array passed in without copying it.
 */
class ImageMetadata(val data: ByteArray, private val decoder: ResourceLoader)
