package com.dramevik.fingercapturesdk

import java.util.UUID
import java.util.concurrent.TimeUnit

internal class SessionTracker {
    /**
     * The last tracked [FingerCaptureEvent] of the current session.
     */
    private var currentEvent: FingerCaptureEvent? = null

    /** The timestamp in milliseconds of when the last capture attempt ended. */
    private var lastEventTime: Long? = null

    /**
     * The session timeout in milliseconds (30 minutes).
     * If more than 30 minutes pass between capture attempts,
     * a new session will start.
     */
    private val SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30)

    /**
     * Determines whether a new session should be started or if the event should
     * be added to an existing one.
     *
     * @param event The event object to be tracked and potentially updated.
     * @return The final [FingerCaptureEvent] with its session data set.
     */
    fun attachSession(event: FingerCaptureEvent): FingerCaptureEvent {
        // The null check comes first, so the later currentEvent!! cannot throw. Example: a failure
        // at 0 min and a retry at 10 min share one UUID, with attempt 2; a retry at 30 min or
        // later, or any attempt after a SUCCESS, starts a new UUID at attempt 1.
        val isNewSessionNeeded = currentEvent == null ||
                !isSessionStarted(lastEventTime, currentEvent!!) ||
                currentEvent!!.status == ResultStatus.SUCCESS ||
                System.currentTimeMillis() - lastEventTime!! >= SESSION_TIMEOUT_MS

        val (groupUuid, attemptNum) = if (isNewSessionNeeded) {
            // Either it's the first event, the last one was a success,
            // or too much time has passed. Create new session data.
            Pair(UUID.randomUUID().toString(), 1)
        } else {
            // This is a retry within the timeout window on a session
            // that was not successful.
            Pair(
                currentEvent!!.attemptGroupUuid,
                currentEvent!!.attemptNumber + 1
            )
        }

        // Update properties for the current attempt
        currentEvent = event.copy(
            attemptGroupUuid = groupUuid,
            attemptNumber = attemptNum
        )
        // Stamped after the attempt is attached, so the timeout runs from the end of the last
        // attempt.
        lastEventTime = System.currentTimeMillis()

        return currentEvent!!
    }

    private fun isSessionStarted(lastEventTime: Long?, event: FingerCaptureEvent): Boolean =
        allNonNull(lastEventTime, event)
}
