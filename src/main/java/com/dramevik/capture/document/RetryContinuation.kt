/*
 * Runs action until it returns a CaptureMessageResult, for up to maxRetries + 1 calls, and passes
 * the message to onSuccess; for example, maxRetries 2 allows three calls. A negative value runs
 * nothing.
 */
package com.dramevik.capture.document

suspend fun <T> withRetry(
    maxRetries: Int,
    action: suspend () -> T,
    onSuccess: (String?) -> Unit
) {
    if (maxRetries < 0) return
    var attempts = 0
    var result = action()

    while (true) {
        if (result is CaptureMessageResult) {
            onSuccess(result.message)
            return
        }
        if (attempts == maxRetries) return
        result = action()
        attempts++
    }
}
