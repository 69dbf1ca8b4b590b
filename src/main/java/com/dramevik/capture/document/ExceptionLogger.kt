/*
 * Base error hook that CallbackExceptionHandler overrides; it is used alone when no remote handler
 * exists.
 */
package com.dramevik.capture.document

internal open class ExceptionLogger {
    open fun logError(exception: Exception) {
        exception.toString()
    }
}
