/*
 * Mutable state for one capture attempt group; retryCount starts at 1 for a new group.
 */
package com.dramevik.capturesdk

import java.util.concurrent.TimeUnit

class AttemptGroup(
    var attemptNumber: Int = 0,
    var startTime: Long = 0,
    var attemptGroupUuid: String = "",
    var retryCount: Int = 1
) {
    /**
     * Thirty minutes, which is 1,800,000 milliseconds.
     */
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(30L)
}
