/*
 * Tracks one capture session: its start time, the use case it serves, its attempt group and how
 * many attempts have been made.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureUseCase

import java.util.concurrent.TimeUnit

internal class CaptureSessionState(
    private var useCase: CaptureUseCase? = null,
    var timestamp: Long = 0L,
    val attemptGroupUuid: String = "",
    attemptCount: Int = DEFAULT_ATTEMPT_COUNTER
) {
    private val sessionTimeout = TimeUnit.MINUTES.toMillis(DEFAULT_SESSION_TIMEOUT_MINUTES)
    var attemptCount = attemptCount
        private set

    fun isSessionExpired(now: Long): Boolean {
        // Uses the absolute gap, so a timestamp 31 minutes ahead of or behind now counts as
        // expired.
        return Math.abs(timestamp - now) > sessionTimeout
    }

    fun isSameUseCase(useCase: CaptureUseCase): Boolean {
        // Compares runtime class names, not instances, and a null stored use case never matches.
        return this.useCase?.let { it::class.java.name == useCase::class.java.name } ?: false
    }

    fun increment() {
        this.attemptCount++
    }

    companion object {
        private const val DEFAULT_ATTEMPT_COUNTER = 1
        private const val DEFAULT_SESSION_TIMEOUT_MINUTES = 30L
    }
}
