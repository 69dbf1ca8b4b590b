/*
 * Reports elapsed milliseconds to a listener every 10 ms, and on finish reports the full duration.
 */
package com.dramevik.biometricsdkuiextensions.utils

import android.os.CountDownTimer

private const val COUNT_DOWN_INTERVAL_MILLIS = 10L

class ProgressBarTimer(private val time: Long, private val onUpdateListener: (progress: Int) -> Unit) :
    CountDownTimer(time, COUNT_DOWN_INTERVAL_MILLIS) {

    override fun onFinish() {
        onUpdateListener(time.toInt())
    }

    override fun onTick(millisUntilFinished: Long) {
        // With time 3000, a tick at 2990 remaining reports 10.
        onUpdateListener((time - millisUntilFinished).toInt())
    }

}
