package com.dramevik.capturesdk

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every 500 ms, notifies the detector's listener when the detector is stale, until it stops running
 */
internal suspend fun checkFaceMovement(detector: FaceMovementDetector)
    {
        do {
            if (!detector.running) {
                return
            }
            // Runs on the main dispatcher. Joining keeps the checks from overlapping.
            val job = detector.mainScope.launch {
                val isStale = detector.isStale()
                if (isStale) {
                    // Resetting first means the next notice needs another full 5000 ms.
                    detector.lastTimestamp = System.currentTimeMillis()
                    detector.events.onFaceNotMoving()
                }
            }
            job.join()
            delay(500L)
        } while (true)
    }
