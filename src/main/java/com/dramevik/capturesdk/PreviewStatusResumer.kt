/*
 * Resumes a suspended Continuation when preview status arrives: it resumes normally on start, and
 * with an Exception that carries only the error message on failure.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PreviewStatusResumer(private val continuation: Continuation<Unit>) :
    PreviewStatusListener {
    override fun onStarted() {
        continuation.resume(Unit)
    }

    override fun onError(error: PreviewError) {
        continuation.resumeWithException(Exception(error.message))
    }
}
