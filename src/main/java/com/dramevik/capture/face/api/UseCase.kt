/*
 * Sealed base type for the use cases passed to FaceCaptureView.setUp, such as RemoteUseCase.
 */
package com.dramevik.capture.face.api

sealed class UseCase
