package com.dramevik.capture.finger.api.model

/**
 * A latent print: the source image's size and its PNG bytes.
 */
class LatentImage(
    val width: Int,
    val height: Int,
    val image: ByteArray
)
