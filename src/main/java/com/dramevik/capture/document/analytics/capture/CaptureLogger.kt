/*
 * Groups capture events into retry attempts before sending them to AnalyticsTracker. logCapture
 * compares each new feedback with the last logged event. A capture that follows a non-successful
 * one in the same mode within 30 minutes keeps that event's group id and raises its attempt
 * number; any other capture starts a new group at attempt 1. One shared instance from getInstance
 * keeps this last-event state across calls.
 */
package com.dramevik.capture.document.analytics.capture

import com.dramevik.capture.document.AnalyticsTracker
import com.dramevik.capture.document.MscAnalytics2
import com.dramevik.capture.document.analytics.event.CaptureEvent
import com.dramevik.capture.document.analytics.event.Event
import com.dramevik.capture.document.analytics.event.EventType
import com.dramevik.capture.document.analytics.event.RemoteCaptureEvent
import com.dramevik.capture.document.analytics.event.Result
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Class responsible for log data about capture for analytics
 */
class CaptureLogger {

    /**
     * lastEvent and lastEventTimestamp are set together after every logCapture and are null until
     * the first one.
     */
    private var lastEvent: CaptureEvent? = null
    private var lastEventTimestamp: Long? = null
    private val timeLimitBetweenCaptures = TimeUnit.MINUTES.toMillis(30)

    companion object {
        // Created lazily on the first getInstance call and reused afterwards.
        private var instance: CaptureLogger? = null

        fun getInstance(): CaptureLogger {
            return instance ?: CaptureLogger().also {
                instance = it
            }
        }
    }

    /**
     * Log a capture event for analytics with correct data
     */
    fun logCapture(captureStateFeedback: CaptureStateFeedback, mscAnalytics: MscAnalytics2) {
        // Example: a capture fails in mode M, and a second capture in M comes 10 minutes later; it
        // gets the same group id and attempt 2. A success or a gap of 30 minutes or more starts a
        // new UUID at attempt 1.
        val captureEvent = if (shouldReuseAttemptId(captureStateFeedback)) {
            CaptureEvent(
                captureStateFeedback,
                attemptGroupId = lastEvent!!.attemptGroupId,
                attemptNumber = lastEvent!!.attemptNumber + 1,
                mscAnalytics = mscAnalytics
            )
        } else {
            CaptureEvent(
                captureStateFeedback,
                attemptGroupId = UUID.randomUUID().toString(),
                attemptNumber = 1,
                mscAnalytics = mscAnalytics
            )
        }
        logCaptureEvent(captureEvent)
        // Updated only after tracking, so the next call compares against this event.
        lastEvent = captureEvent
        lastEventTimestamp = System.currentTimeMillis()
    }

    /**
     * Log a capture event for analytics when a remote endpoint is used
     */
    fun logRemoteCapture(event: RemoteCaptureEvent) {
        AnalyticsTracker.track(Event(EventType.REMOTE_CAPTURE, event))
    }

    /**
     * Sends Events that have been logged to the network
     */
    fun sendEvents() {
        AnalyticsTracker.sendEvents()
    }

    private fun logCaptureEvent(captureEvent: CaptureEvent) {
        AnalyticsTracker.track(Event(EventType.CAPTURE, captureEvent))
    }

    /**
     * With no earlier capture the timestamp is null and the elvis yields false.
     */
    private fun shouldReuseAttemptId(captureStateFeedback: CaptureStateFeedback) =
        previousCaptureFailed(captureStateFeedback) && lastEventTimestamp?.isInTheTimeLimit() ?: false

    /**
     * A null lastEvent fails the mode comparison, so lastEvent is non-null whenever the reuse
     * branch runs.
     */
    private fun previousCaptureFailed(captureStateFeedback: CaptureStateFeedback): Boolean =
        lastEvent?.status != Result.SUCCESS && lastEvent?.mode == captureStateFeedback.mode

    private fun Long.isInTheTimeLimit(): Boolean {
        // Strictly under 30 minutes; an age of exactly 1,800,000 ms counts as expired.
        return System.currentTimeMillis() - this < timeLimitBetweenCaptures
    }
}
