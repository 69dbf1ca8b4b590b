/*
 * Use case for latent capture, pairing its settings with the listeners that FingerCaptureView
 * hands to its aggregator.
 */
package com.dramevik.capture.finger.api

import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners
import com.dramevik.capture.finger.api.model.LatentCaptureSettings

data class LatentUseCase(
    val settings: LatentCaptureSettings,
    val listeners: LatentCaptureListeners
): UseCase()
