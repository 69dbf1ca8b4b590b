/*
 * Sealed root of capture use cases; FingerCaptureView.setUp casts it to LatentUseCase.
 */
package com.dramevik.capture.finger.api

sealed class UseCase
