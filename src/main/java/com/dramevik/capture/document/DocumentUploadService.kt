package com.dramevik.capture.document

interface DocumentUploadService {
    /**
     * The uploads give DocumentCaptureBase, and processResult gives a ProcessResult.
     */
    suspend fun uploadImage(url: String, mp4: ByteArray): DocumentCaptureBase

    suspend fun uploadBuffer(url: String, jpgFrame: ByteArray): DocumentCaptureBase
    suspend fun processResult(captureOutcome: CaptureOutcome, items: AdjudicationItems, optionalFeatures: OptionalFeaturesCaptured): ProcessResult
}
