package com.dramevik.capture.document.api.remote

/** Handed to RemoteListener.onDocumentCaptured: the app approves, retakes or cancels the pages. */
interface CaptureFinalizer {
    fun approveImages()
    fun cancel()
    fun restart()
}
