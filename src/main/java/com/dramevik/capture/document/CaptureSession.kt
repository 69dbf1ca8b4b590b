/*
 * Tracks one process-wide capture session. It keeps the attempt group and counts attempts while
 * the same use case restarts before expiry; otherwise it starts a new group.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureUseCase
import java.util.Date
import java.util.UUID

internal object CaptureSession {
    private val now get() = Date()
    private var session = CaptureSessionState()

    val sessionId get() = session.attemptGroupUuid

    fun startSession(captureType: CaptureUseCase) {
        // Reuse needs both the same use case and an unexpired session, and refreshing the
        // timestamp pushes expiry back.
        session = if (session.isSameUseCase(captureType) && !session.isSessionExpired(now.time)) {
            (session).apply {
                increment() // increment attempts count
                timestamp = now.time // refresh expire time
            }
        } else {
            CaptureSessionState(
                useCase = captureType,
                timestamp = now.time,
                attemptGroupUuid = UUID.randomUUID().toString()
            )
        }
    }

    fun getAttemptCount(): Int {
        return session.attemptCount
    }

    fun reset() {
        session = CaptureSessionState()
    }
}
