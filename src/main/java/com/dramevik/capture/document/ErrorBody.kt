/*
 * Carries one error message string as an immutable value.
 */
package com.dramevik.capture.document

data class ErrorBody(
    val message: String = "",
)
