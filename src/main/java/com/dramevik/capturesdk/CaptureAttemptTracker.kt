/*
 * Groups capture attempts into sessions, each with a uuid, start time and retry count. A record
 * with the same attempt number inside the group's timeout counts as a retry; anything else opens a
 * new group.
 */
package com.dramevik.capturesdk

import java.util.Date
import java.util.UUID
import kotlin.math.abs

internal class CaptureAttemptTracker {

    var session = AttemptGroup()

    fun recordAttempt(attemptNumber: Int) {
        val now = Date().time
        // abs also treats a clock that went backwards as elapsed time; e.g. with timeoutMillis
        // 1000, a record 1500 ms later opens a new group, one 400 ms later adds a retry.
        this.session = if (attemptNumber != this.session.attemptNumber ||
            abs(this.session.startTime - now) > this.session.timeoutMillis
        )
            AttemptGroup(attemptNumber, now, UUID.randomUUID().toString())
        else
            this.session.apply {
                this.retryCount++
                this.startTime = now
            }
    }

    fun startSession(attemptNumber: Int) {
        // Does nothing once the group has a uuid; otherwise it starts one, keeping the current
        // retryCount.
        if (this.session.attemptGroupUuid.isNotEmpty()) return
        this.session = AttemptGroup(
            attemptNumber,
            Date().time,
            UUID.randomUUID().toString(),
            this.session.retryCount
        )
    }
}
