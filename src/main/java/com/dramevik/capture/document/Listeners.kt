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
 * Data-class equals, hashCode and copy cover all eight listeners, including the private image and
 * USDL ones, which callers outside cannot read.
 */
data class Listeners(
  val captureStateListener: CaptureStateListener,
  val feedbackListener: FeedbackListener,
  val trackingListener: TrackingListener,
  private val documentImageListener: DocumentImageListener,
  val mrzListener: MRZListener,
  private val usdlListener: UsdlListener,
  val remoteListener: RemoteListener,
  val timeoutListener: CaptureTimeoutListener,
)
