/*
 * Tracks face position and tells the listener when the face has stayed still for five seconds.
 * onFacePositionChanged refreshes the last move time when the face shifts far enough. start runs a
 * loop that checks every half second on the default dispatcher, and each check runs on the main
 * dispatcher. Constructing the detector registers it with the listener.
 */
package com.dramevik.facecapturesdk

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FaceMovementDetector(private val aggregator: CaptureListener2) {
    private var lastMoveTime = System.currentTimeMillis()
    private val defaultScope = CoroutineScope(Dispatchers.Default)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private var running = false
    private val timeoutMillis = 5000L
    /**
     * This starts at (0, 0), so the first position 50 or more away on either axis counts as
     * movement.
     */
    private var lastFacePosition: Pair<Int, Int> = Pair(0, 0)

    init {
        aggregator.setFaceMovementDetector(this)
    }

    fun updateLastMoveTime() {
        lastMoveTime = System.currentTimeMillis()
    }

    fun stop() {
        if (running) {
            running = false
            defaultScope.coroutineContext.cancelChildren()
        }
    }

    private fun resetTimeout() {
        lastMoveTime = System.currentTimeMillis()
        aggregator.onFaceNotMoving()
    }

    private fun isTimedOut(): Boolean = System.currentTimeMillis() - lastMoveTime >= timeoutMillis

    /**
     * Calling this again while running does not start a second loop.
     */
    fun start() {
        if (!running) {
            running = true
            defaultScope.launch {
                while (running) {
                    // Joining before the delay keeps the checks from overlapping, so there is one
                    // check per 500 ms cycle.
                    mainScope.launch {
                        if (isTimedOut()) {
                            // Restarting the clock here means onFaceNotMoving fires at most once per 5
                            // seconds without movement.
                            resetTimeout()
                        }
                    }.join()
                    delay(500)
                }
            }
        }
    }

    fun onFacePositionChanged(facePosition: Pair<Int, Int>) {
        // Both distances are measured from the last accepted position, so slow drift adds up. For
        // example, (0, 0) to (30, 60) gives 60 >= 50 vertically, which counts as a move.
        val hasMoved = abs(lastFacePosition.first - facePosition.first) >= 50 || // Seuil de mouvement horizontal
                abs(lastFacePosition.second - facePosition.second) >= 50 // Seuil de mouvement vertical

        if (hasMoved) {
            lastFacePosition = facePosition
            lastMoveTime = System.currentTimeMillis()
        }
    }
}
