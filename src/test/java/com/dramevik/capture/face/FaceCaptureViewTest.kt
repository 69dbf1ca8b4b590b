package com.dramevik.capture.face

// Robolectric lists no video encoder: with the server's upload address the recorder can only start once
// an AVC encoder is registered, else the listener gets CANNOT_START_RECORDING_A_VIDEO before the engine.

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.provider.Settings
import android.view.Surface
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
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** Robolectric's codec gives no input surface; the recorder draws its frames on one. */
@Implements(MediaCodec::class)
class InputSurfaceMediaCodec : ShadowMediaCodec() {
    @Implementation
    fun createInputSurface(): Surface = Surface(SurfaceTexture(false))
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InputSurfaceMediaCodec::class])
class FaceCaptureViewTest {
    private val server = BioSessionServer("key", 1)
    private val results = mutableListOf<CaptureResult>()

    @Before
    fun registerEncoder() {
        val avc = MediaFormat.MIMETYPE_VIDEO_AVC
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(avc, 640, 480)).setIsEncoder(true)
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(avc).setIsEncoder(true).setCapabilities(capabilities).build()
        )
        ShadowMediaCodec.addEncoder(avc, ShadowMediaCodec.CodecConfig(1024, 1024) { _, _ -> })
    }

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
        assertEquals(results.toString(), ErrorType.INVALID_LICENSE, (results.single() as Failure).error.type)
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
