package com.dramevik.capture.finger.api.model

/**
 * Why a finger capture ended without a result.
 */
data class Error(
    val type: ErrorType,
    val code: Int,
    val message: String
)
