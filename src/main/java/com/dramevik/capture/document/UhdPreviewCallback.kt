/*
 * Handles preview events by reading the current frame from the engine. Each frame goes to the
 * optional video recorder, then its size goes to a low-memory check and the frame itself to the
 * verification manager.
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper

internal class UhdPreviewCallback(
    private val videoRecorder: VideoRecorderWrapper?,
    private val uhdVerificationManager: UhdVerificationManager,
    private val mscEngineWrapper: MscEngineWrapper
) : TypedMscCallback(CaptureEventType.PREVIEW) {

	override fun Callback() {
		// When no image comes back, the event is ignored.
		mscEngineWrapper.readRtImage(198145)?.let { image ->
			videoRecorder?.collectFrame(image)
			val res = Resolution(image.width, image.height)
			uhdVerificationManager.checkLowMemory(res)
			uhdVerificationManager.onFrame(image)
		}
	}
}
