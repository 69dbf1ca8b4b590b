/*
 * Bundles seven listener objects into one value so they can be passed together as a single
 * argument.
 */
package com.dramevik.capture.document.wrapper

import com.dramevik.capture.document.api.CaptureStateListener
import com.dramevik.capture.document.api.DocumentImageListener
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.MRZListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.TrackingListener
import com.dramevik.capture.document.api.UsdlListener

/**
 * Every listener is required and has no default, so callers must supply all seven. As a data class
 * it also gets equality and copy(), so one listener can be swapped while the rest are kept.
 */
data class Listeners(
        val captureStateListener: CaptureStateListener,
        val feedbackListener: FeedbackListener,
        val trackingListener: TrackingListener,
        val documentImageListener: DocumentImageListener,
        val mrzListener: MRZListener,
        val usdlListener: UsdlListener,
        val remoteListener: RemoteListener,
)
