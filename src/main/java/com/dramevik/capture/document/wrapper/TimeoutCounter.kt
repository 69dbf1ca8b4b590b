package com.dramevik.capture.document.wrapper

import android.os.CountDownTimer

import com.dramevik.capture.document.TimeUnits.secondsToMillis as toMillis

class TimeoutCounter(private var timeUntilTimeoutSeconds: Int) {

    /**
     * Callback to be called once counter finishes counting.
     */
    var timeoutCallback: () -> Unit = {}

    private var state: CounterState = CounterState.IDLE

    private var countDown: CountDownTimer = createCountDown()

    private fun createCountDown(): CountDownTimer = object : CountDownTimer(toMillis(timeUntilTimeoutSeconds), 1000L) {
        override fun onFinish() {
            onTimeout()
        }

        /**
         * No-op; only the finish of the countdown is handled.
         */
        override fun onTick(millisUntilFinished: Long) = Unit

    }

    private fun onTimeout() {
        timeoutCallback()
        // The state is still STARTED while the callback runs, so calling startCounting from inside
        // it is ignored.
        state = CounterState.FINISHED
    }

    /**
     * Updates the stored timeout value.
     * @param timeUntilTimeoutSeconds number of seconds dictating the new timeout value
     */
    fun changeTimeoutValue(timeUntilTimeoutSeconds: Int) {
        this.timeUntilTimeoutSeconds = timeUntilTimeoutSeconds
    }

    fun startCounting() {
        // A running countdown is not restarted. After finishing or stopping, it starts again from
        // its full duration.
        if (state != CounterState.STARTED) {
            state = CounterState.STARTED
            countDown = createCountDown()
            countDown.start()
        }
    }

    fun stopCounting() {
        // A finished counter stays FINISHED.
        if (state == CounterState.STARTED) {
            countDown.cancel()
            state = CounterState.IDLE
        }
    }

}
