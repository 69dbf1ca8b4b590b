/*
 * Groups consecutive capture events into attempt sessions by stamping each one with a group UUID
 * and an attempt number. attachSession continues the previous group and increments its number when
 * the last event did not succeed and came under 30 minutes ago. Otherwise it opens a new random
 * group at attempt 1. For example, a failure and a retry ten minutes later share one UUID, with
 * numbers 1 and 2. The stamped copy and its time become the state for the next call.
 */
package com.dramevik.facecapturesdk

import java.util.UUID
import java.util.concurrent.TimeUnit

class SessionEventTracker {
    private var lastEvent: RemoteFaceCaptureEvent? = null
    private var lastEventTime: Long? = null

    private val sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30)

    fun attachSession(event: RemoteFaceCaptureEvent): RemoteFaceCaptureEvent {
        val isInSession = lastEvent != null &&
            allNonNull(lastEventTime, lastEvent) &&
            lastEvent!!.result != ResultStatus.SUCCESS && lastEventTime!!.let {
                System.currentTimeMillis() - it < sessionTimeoutMillis
            }

        val (guid, number) = if (isInSession) {
            lastEvent!!.attemptGroupUuid to lastEvent!!.attemptNumber.inc()
        } else {
            UUID.randomUUID().toString() to 1
        }

        lastEvent = event.copy(
            attemptGroupUuid = guid,
            attemptNumber = number
        )
        lastEventTime = System.currentTimeMillis()

        return lastEvent!!
    }
}
