package com.dramevik.capture.document

internal interface DocumentResultProvider {
    /**
     * The session settings, or the error that kept them away, as a CaptureResult.
     */
    suspend fun provideSettings(): CaptureResult
}
