/*
 * Bundles the eight listeners that a document capture reports to into one data class. The
 * companion object exposes package-level listener values under matching names, so callers can fill
 * the constructor from them when they have no listener of their own.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureStateListener
import com.dramevik.capture.document.api.CaptureTimeoutListener
import com.dramevik.capture.document.api.DocumentImageListener
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.MRZListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.TrackingListener
import com.dramevik.capture.document.api.UsdlListener

/**
 * documentImageListener and usdlListener are private, so outside code can pass them in but cannot
 * read them back, while equals, hashCode and copy still include them.
 */
data class CaptureListeners(
  val captureStateListener: CaptureStateListener,
  val feedbackListener: FeedbackListener,
  val trackingListener: TrackingListener,
  private val documentImageListener: DocumentImageListener,
  val mrzListener: MRZListener,
  private val usdlListener: UsdlListener,
  val remoteListener: RemoteListener,
  val timeoutListener: CaptureTimeoutListener,
) {
  /** The no-op listeners of CaptureListeners2.kt, the defaults of a use case. */
  companion object {
    /**
     * Each getter reads the top-level value of the same name on every access instead of storing
     * it.
     */
    val captureStateListener get() = com.dramevik.capture.document.captureStateListener
    val feedbackListener get() = com.dramevik.capture.document.feedbackListener
    val trackingListener get() = com.dramevik.capture.document.trackingListener
    val documentImageListener get() = com.dramevik.capture.document.documentImageListener
    val mrzListener get() = com.dramevik.capture.document.mrzListener
    val usdlListener get() = com.dramevik.capture.document.usdlListener
    val remoteListener get() = com.dramevik.capture.document.remoteListener
    /**
     * This one is named captureTimeoutListener, while the matching constructor parameter is
     * timeoutListener.
     */
    val captureTimeoutListener get() = com.dramevik.capture.document.captureTimeoutListener
  }
}
