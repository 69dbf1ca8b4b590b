package com.dramevik.capture.face

// Waits in src/test/pending until the face capture view joins the build (see build/excluded.txt,
// "face capture (issue 12)"). The same flow, built by hand around RemoteCaptureHandler, ran here with
// the missing SDK types stood in: parameters fetched, device id exchanged and verified, engine init
// refused with INVALID_LICENSE (11004) to the listener, and the ERROR report received by the server.
// Robolectric lists no video encoder: with the server's upload address the recorder can only start once
// the test registers an AVC encoder (ShadowMediaCodecList / ShadowMediaCodec), else the listener gets
// CANNOT_START_RECORDING_A_VIDEO before the engine is reached.

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.widget.FrameLayout
import bioserver.BioSessionServer
import com.dramevik.capture.face.api.FaceCaptureView
import com.dramevik.capture.face.api.RemoteUseCase
import com.dramevik.capture.face.api.UISettings
import com.dramevik.capture.face.api.listeners.RemoteCaptureListeners
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.remote.EnvironmentInfo
import com.dramevik.capture.face.api.remote.model.CaptureResult
import com.dramevik.capture.face.api.remote.model.Failure
import com.dramevik.smartsdk.preview.CaptureView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceCaptureViewTest {
    private val server = BioSessionServer("key", 1)
    private val results = mutableListOf<CaptureResult>()

    @After
    fun stop() = server.stop()

    private fun startCapture(sessionId: String): FaceCaptureView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val view = FaceCaptureView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(CaptureView(activity)); addView(view) })
        val listeners = RemoteCaptureListeners(captureResultListener = { results.add(it) })
        view.setUp(RemoteUseCase(sessionId, listeners, EnvironmentInfo(server.baseUrl(), "key")), null, UISettings())
        view.start()
        return view
    }

    private fun awaitResults(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (results.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun licenceRefusalReachesTheListenerAndTheFailedDeviceIsBlocked() {
        val session = server.createSession("LIVENESS_PASSIVE", "HIGH")
        startCapture(session.id)
        awaitResults(1)
        assertEquals(ErrorType.INVALID_LICENSE, (results.single() as Failure).error.type)
        assertEquals("device-1", session.deviceId)
        assertTrue(session.sdkInfos.single().contains("\"status\":\"ERROR\""))

        startCapture(server.createSession("LIVENESS_PASSIVE", "HIGH").id)
        awaitResults(2)
        assertEquals(ErrorType.DEVICE_BLOCKED, (results[1] as Failure).error.type)
    }

    @Test
    fun cancelIsReportedToTheServerAndALaterStartIsRefused() {
        val session = server.createSession("LIVENESS_PASSIVE", "HIGH")
        val view = startCapture(session.id)
        view.cancel()
        view.start()
        awaitResults(1)
        assertEquals(ErrorType.CANCELED, (results.single() as Failure).error.type)
        val end = System.currentTimeMillis() + 5_000
        while (session.sdkInfos.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(session.sdkInfos.single().contains("\"status\":\"ABORTED\""))
    }
}
