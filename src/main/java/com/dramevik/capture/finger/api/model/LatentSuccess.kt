package com.dramevik.capture.finger.api.model

/**
 * Result of a latent capture that ended with an image.
 */
data class LatentSuccess(val latentImage: LatentImage)
