/*
 * Describes a failure by type, code and message; unlockDateTime stays null unless supplied.
 */
package com.dramevik.capture.face.api.model

data class Error(
    val type: ErrorType,
    val code: Int,
    val message: String,
    val unlockDateTime: Long? = null
)
