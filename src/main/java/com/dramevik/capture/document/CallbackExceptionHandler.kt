/*
 * Turns any exception reported during capture into a CaptureException and passes it to the
 * handler's onCaptureError, after the base logger has received it first.
 */
package com.dramevik.capture.document

internal class CallbackExceptionHandler(private val handler: DocumentCaptureView) :
    ExceptionLogger() {

    override fun logError(exception: Exception) {
        super.logError(exception)

        // A CaptureException passes through unchanged and an MscException is converted by
        // toMscError; any other exception is wrapped as UnknownErrorException with code 1003 and
        // the original message.
        val captureException: CaptureException = when (exception) {
            is CaptureException -> {
                exception
            }
            is MscException -> {
                exception.toMscError()
            }
            else -> {
                handler.onCaptureError(
                    UnknownErrorException(
                        "Unknown error: ${exception.message}",
                        1003
                    )
                )
                // Return early so onCaptureError is not called a second time below.
                return
            }
        }

        handler.onCaptureError(captureException)
    }
}
