package com.dramevik.capture.document

interface DocumentUploadService {
    /**
     * The uploads give DocumentCaptureBase, and processResult gives a ProcessResult.
     */
    suspend fun uploadVideo(url: String, mp4: ByteArray): DocumentCaptureBase

    suspend fun uploadImage(url: String, jpgFrame: ByteArray): DocumentCaptureBase
    suspend fun processResult(captureOutcome: CaptureOutcome, items: AdjudicationItems, optionalFeatures: OptionalFeaturesCaptured): ProcessResult
}
