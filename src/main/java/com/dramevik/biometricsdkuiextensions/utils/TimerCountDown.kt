/*
 * Counts down in one-second steps and shows seconds rounded up, then calls the finish listener.
 */
package com.dramevik.biometricsdkuiextensions.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class TimerCountDown(
    private val time: Long,
    private val onFinishListener: () -> Unit,
    private val onTickListener: (secondsToShow: Long) -> Unit
) : CountDownTimer(time, TimeUnit.SECONDS.toMillis(1)) {

    private val ADD_TO_SECOND = 1

    // Adds one second to partial remainders, except on the very first tick
    private fun calculateTimeToShow(millisUntilFinished: Long) =
        if (timerStartedImmediately(millisUntilFinished))
            /**
             * With time 5000, a tick at 3990 remaining gives 3 plus 1, so it shows 4.
             */
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        else TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + ADD_TO_SECOND

    private fun timerStartedImmediately(millisUntilFinished: Long) = millisUntilFinished == time

    override fun onFinish() {
        onFinishListener()
    }

    override fun onTick(millisUntilFinished: Long) {
        onTickListener(calculateTimeToShow(millisUntilFinished))
    }
}
