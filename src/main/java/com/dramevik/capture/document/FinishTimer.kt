/*
 * Android countdown that ignores its one-second ticks and runs the given callback once the time
 * runs out.
 */
package com.dramevik.capture.document

import android.os.CountDownTimer

internal class FinishTimer(
        millisInFuture: Long,
        private val onFinish: () -> Unit
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) { /* Nothing to do. */ }
    override fun onFinish() { onFinish.invoke() }
}
