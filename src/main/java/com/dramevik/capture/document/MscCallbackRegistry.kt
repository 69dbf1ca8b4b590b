/*
 * Builds fourteen event handlers that share one capture listener and engine wrapper, then
 * registers them with the engine keyed by each handler's event type code. The constructor only
 * creates the handlers, and nothing reaches the engine until registerAll is called. Most handlers
 * get the listener, and many also get the wrapper. The UHD preview handler instead takes the
 * optional video recorder and the verification manager along with the wrapper.
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper

internal class MscCallbackRegistry(
  aggregator: DocumentCaptureListener2,
  videoRecorder: VideoRecorderWrapper?,
  uhdVerificationManager: UhdVerificationManager,
  private val mscEngineWrapper: MscEngineWrapper
) {
  // Callbacks
  private val mscCodedCallback = MscCodedCallback(aggregator, mscEngineWrapper)

  private val captureFinishedCallback = CaptureFinishedEvent(aggregator, mscEngineWrapper)

  private val imageCallback = MscImageHandler(aggregator, mscEngineWrapper)

  private val feedbackCallback = FeedbackCallback(aggregator, mscEngineWrapper)

  private val timeoutCallback = TimeoutCallback(aggregator)

  private val trackingEntryCallback = TrackingEntryHandler(aggregator, mscEngineWrapper)

  private val trackingSequenceFinishedCallback = TrackingSequenceFinishedHandler(aggregator)

  private val bufferCodedCallback = BufferCodedCallback(aggregator, mscEngineWrapper)

  private val barcodeCallback = BarcodeCallback(aggregator, mscEngineWrapper)

  private val stringCodedCallback = StringCodedCallback(aggregator, mscEngineWrapper)

  private val mrzLineCallback = MrzLineHandler(aggregator, mscEngineWrapper)

  private val mrzEndCallback = MrzEndHandler(aggregator)

  private val uhdPreviewCallback = UhdPreviewCallback(videoRecorder, uhdVerificationManager, mscEngineWrapper)

  private val frameProcessedCallback = FrameProcessedEvent(aggregator)

  /**
   * Lists every handler field, so a handler field added later is not registered unless it is also
   * added here.
   */
  fun registerAll() {
    register(mscCodedCallback)
    register(imageCallback)
    register(feedbackCallback)
    register(timeoutCallback)
    register(trackingEntryCallback)
    register(bufferCodedCallback)
    register(barcodeCallback)
    register(stringCodedCallback)
    register(mrzLineCallback)
    register(mrzEndCallback)
    register(captureFinishedCallback)
    register(trackingSequenceFinishedCallback)
    register(uhdPreviewCallback)
    register(frameProcessedCallback)
  }

  /**
   * Uses the handler's own type code as the key, so which event a handler answers is fixed when
   * that handler is constructed.
   */
  private fun register(t: TypedMscCallback) {
    mscEngineWrapper.registerCallback(t.type.code, t)
  }
}
