package com.dramevik.capturesdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FaceMovementDetector(val events: ActionListener) :
    ActionListener {

    /**
     * Setting this to false ends the checkFaceMovement loop at its next cycle.
     */
    var running = false
    val scope = CoroutineScope(Dispatchers.Default)
    val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set at construction, so staleness is counted from there.
     */
    var lastTimestamp = System.currentTimeMillis()
    var lastPosition = Pair(0, 0)

    /**
     * Runs the staleness check until running is set to false.
     */
    suspend fun startChecking() = checkFaceMovement(this)

    override fun onFaceNotMoving() {
        events.onFaceNotMoving()
    }

    /**
     *  Returns true if at least 5000 milliseconds have passed since lastTimestamp
     */
    internal fun isStale() = System.currentTimeMillis() - lastTimestamp >= 5000L
}
