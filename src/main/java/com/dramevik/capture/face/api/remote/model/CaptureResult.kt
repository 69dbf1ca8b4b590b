package com.dramevik.capture.face.api.remote.model

import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.FaceImage

/**
 * The end of a remote capture: the face image, or the error that stopped it.
 */
sealed class CaptureResult

data class Success(val faceImage: FaceImage) : CaptureResult()

data class Failure(val error: Error) : CaptureResult()
