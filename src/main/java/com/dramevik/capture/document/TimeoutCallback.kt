/*
 * Passes the engine's timeout event on to the listener's onCaptureTimeout.
 */
package com.dramevik.capture.document

internal class TimeoutCallback(
  private val aggregator: DocumentCaptureListener2
) : TypedMscCallback(CaptureEventType.TIMEOUT) {
  override fun Callback() {
    aggregator.onCaptureTimeout()
  }
}
