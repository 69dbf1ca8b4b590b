/*
 * Starts a countdown as soon as it is constructed and runs the settable onFinished hook when the
 * countdown ends.
 */
package com.dramevik.capture.document

import android.os.CountDownTimer

internal class CaptureTimer(seconds: Int) {

  /**
   * Read only when the countdown ends, so assigning it after construction still takes effect.
   */
  var onFinished: () -> Unit = {}

  init {
    val millis = TimeUnits.secondsToMillis(seconds)

    // The one-second tick does nothing, so only the finish matters.
    object : CountDownTimer(millis, 1000L) {
      override fun onFinish() {
        onTimeout(this@CaptureTimer)
      }

      override fun onTick(millisUntilFinished: Long) {
      }
    }.start()
  }

  private fun onTimeout(timer: CaptureTimer) {
    timer.onFinished()
  }
}
