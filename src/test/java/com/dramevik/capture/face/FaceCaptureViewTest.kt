/*
 * Drives the face capture in Robolectric against an in-process bio-session server. The first two
 * tests go through FaceCaptureView.setUp and start, where the engine's licence check refuses. They
 * check what the listener and the server see for a refused licence, a blocked device and a cancel.
 * The third test builds by hand the parts that setUp would wire and runs the session's server
 * exchange itself. It then feeds engine events through EngineEvents, so a passive capture can
 * finish with a JPEG, an uploaded video and metadata on the server.
 */
package com.dramevik.capture.face

// Robolectric lists no video encoder: with the server's upload address the recorder can only start once
// an AVC encoder is registered, else the listener gets CANNOT_START_RECORDING_A_VIDEO before the engine.

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.provider.Settings
import android.view.Surface
import android.widget.FrameLayout
import android.preference.PreferenceManager
import android.util.Base64
import com.dramevik.biometricsdkuiextensions.settings.face.passive.passiveCaptureSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.capture.face.api.Camera
import com.dramevik.capture.face.api.model.CaptureFeedback
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.remote.model.Success
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.diagnostics.ATFPluginCheck
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.facecapturesdk.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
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
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Robolectric's codec gives no input surface; the recorder draws its frames on one. Nothing drawn
 * there reaches the codec, so the end of input goes in as a buffer that carries the end-of-stream flag.
 */
@Implements(MediaCodec::class)
class InputSurfaceMediaCodec : ShadowMediaCodec() {
    /**
     * The MediaCodec this shadow stands in for; signalEndOfInputStream uses its own dequeue and
     * queue calls, so the end-of-stream flag travels the ordinary input-buffer path.
     */
    @RealObject
    private lateinit var codec: MediaCodec

    /**
     * A new SurfaceTexture for each call, not in single-buffer mode, so each codec gets its own
     * surface.
     */
    @Implementation
    fun createInputSurface(): Surface = Surface(SurfaceTexture(false))

    /**
     * Takes whichever input buffer is free at once (timeout 0) and queues 16 bytes from offset 0
     * at presentation time 0 with the end-of-stream flag, so the flag reaches the codec.
     */
    @Implementation
    fun signalEndOfInputStream() =
        codec.queueInputBuffer(codec.dequeueInputBuffer(0), 0, 16, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
}

/** The engine seen through the capture's wrapper after its init: parameters it answers, callbacks it holds. */
class EngineEvents : Engine {
    /**
     * Answers for getIntParameter, keyed by the engine's parameter code; a key the test has not
     * put reads as null.
     */
    val ints = mutableMapOf<Int, Int>()
    /**
     * Images and buffers the test sets before firing an event, returned by getRTImageParameter and
     * getRTBufferParameter under the same keys.
     */
    val images = mutableMapOf<Int, RTImage>()
    val buffers = mutableMapOf<Int, RTBuffer>()
    /**
     * Filled by registerCallback; one callback per event id, and a later registration for the same
     * id replaces the earlier one.
     */
    private val callbacks = mutableMapOf<Int, MSCCallback>()

    /**
     * Runs the callback registered for the event's code; getValue throws NoSuchElementException
     * when nothing is registered for it, so firing before registerCallbacks fails at once.
     */
    fun fire(event: CaptureEventCode) = callbacks.getValue(event.code).Callback()

    /**
     * Reaching apply, the path to the engine's licensed init, fails the test with an
     * AssertionError.
     */
    override fun apply(parameter: Engine.Parameter) = throw AssertionError("licensed init")
    /**
     * The setters accept every value and report 0 without storing it; only the reads are answered
     * from the maps.
     */
    override fun setIntParameter(key: Int, value: Int) = 0
    override fun setPointerParameter(key: Int, value: Long) = 0
    override fun setStringParameter(key: Int, value: String) = 0
    override fun getIntParameter(key: Int) = ints[key]
    override fun getDoubleParameter(key: Int): Double? = null
    override fun getStringParameter(key: Int): String? = null
    override fun getRTImageParameter(key: Int) = images[key]
    override fun getRTBufferParameter(key: Int) = buffers[key]
    override fun registerCallback(eventId: Int, callback: MSCCallback): Int { callbacks[eventId] = callback; return 0 }
    /**
     * Triggering an event does nothing here; events come only from fire.
     */
    override fun triggerEvent(eventId: Int) = 0
    override fun close() = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InputSurfaceMediaCodec::class])
class FaceCaptureViewTest {
    /**
     * In-process bio-session server; calls are accepted only with the key that each
     * EnvironmentInfo below carries.
     */
    private val server = BioSessionServer("key", 1)
    /**
     * Every CaptureResult the listener receives, in order; awaitResults polls its size.
     */
    private val results = mutableListOf<CaptureResult>()

    @Before
    fun registerEncoder() {
        val avc = MediaFormat.MIMETYPE_VIDEO_AVC
        // Advertises an AVC encoder that takes COLOR_FormatSurface input, the colour format for
        // feeding an encoder through an input surface.
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(avc, 640, 480)).setIsEncoder(true)
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        // Registers the encoder in Robolectric's codec list, where a lookup for an AVC encoder
        // finds it.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(avc).setIsEncoder(true).setCapabilities(capabilities).build()
        )
        // Gives the codec 1024-byte input and output buffers and makes each output a copy of its
        // input, so whatever enters the encoder comes back out unchanged.
        ShadowMediaCodec.addEncoder(avc, ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
    }

    @After
    fun stop() = server.stop()

    /**
     * Builds the screen each face test needs: an Activity whose ANDROID_ID reads device-1, and a
     * CaptureView followed by the FaceCaptureView in one FrameLayout. It then calls setUp with a
     * remote use case against the server and start; results go to results.
     */
    private fun startCapture(sessionId: String): FaceCaptureView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The server records this id as the session's deviceId, which the first test checks.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val view = FaceCaptureView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(CaptureView(activity)); addView(view) })
        val listeners = RemoteCaptureListeners(captureResultListener = { results.add(it) })
        view.setUp(RemoteUseCase(sessionId, listeners, EnvironmentInfo(server.baseUrl(), "key")), null, UISettings())
        view.start()
        return view
    }

    /**
     * Polls for up to 10 seconds, running the main looper's pending tasks every 20 ms while
     * background work goes on. It returns at the deadline without failing, so the assertions that
     * follow report the short list.
     */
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
        // The list itself is the failure message, so a wrong or missing result shows what arrived
        // instead; single() also fails if more than one result came.
        assertEquals(results.toString(), ErrorType.INVALID_LICENSE, (results.single() as Failure).error.type)
        // The refused attempt still reached the server, which recorded the device and exactly one
        // SDK report with status ERROR.
        assertEquals("device-1", session.deviceId)
        assertTrue(session.sdkInfos.single().contains("\"status\":\"ERROR\""))

        // After that ERROR report, a new session from the same device ends with DEVICE_BLOCKED as
        // the second result.
        startCapture(server.createSession("LIVENESS_PASSIVE", "HIGH").id)
        awaitResults(2)
        assertEquals(ErrorType.DEVICE_BLOCKED, (results[1] as Failure).error.type)
    }

    @Test
    fun cancelIsReportedToTheServerAndALaterStartIsRefused() {
        val session = server.createSession("LIVENESS_PASSIVE", "HIGH")
        val view = startCapture(session.id)
        // Cancel comes right after start, and then start is called again; single() below checks
        // that the second start added no result.
        view.cancel()
        view.start()
        awaitResults(1)
        assertEquals(ErrorType.CANCELED, (results.single() as Failure).error.type)
        // The ABORTED report reaches the server asynchronously, so it is polled for up to 5
        // seconds before the single report is checked.
        val end = System.currentTimeMillis() + 5_000
        while (session.sdkInfos.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(session.sdkInfos.single().contains("\"status\":\"ABORTED\""))
    }

    /**
     * Grey-scale test image with one byte per pixel and stride equal to width; pixel i holds i*7
     * cut to a byte, so pixel 40 holds 280, stored as 24.
     */
    private fun grey(width: Int, height: Int) = RTImage().apply {
        this.width = width
        this.height = height
        stride = width
        data = ByteArray(width * height) { (it * 7).toByte() }.let { RTBuffer(it, it.size) }
    }

    /**
     * Behind the engine's licence check: the handler, aggregator and callback registry wired as
     * FaceCaptureView.setUp wires them, the session prepared as the handler's start does up to the
     * engine's init; then the engine's events of a passive capture.
     */
    @Test
    fun passiveCaptureEventsEndInAJpegAfterVideoAndMetadataReachedTheServer() {
        val session = server.createSession("LIVENESS_PASSIVE", "HIGH")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val feedback = mutableListOf<CaptureFeedback>()
        val environment = EnvironmentInfo(server.baseUrl(), "key")
        val listeners = RemoteCaptureListeners(captureFeedback = { feedback.add(it) }, captureResultListener = { results.add(it) })
        val useCase = RemoteUseCase(session.id, listeners, environment)
        val factory = CaptureComponentFactory(activity)
        val sceneView = SceneView(activity)
        val ui = FaceCaptureUiManager(UISettings(passiveCaptureSettings = passiveCaptureSettings { }), sceneView)
        val preview = sceneView.requireViewById<android.view.View>(com.dramevik.biometricsdkuiextensions.R.id.previewSurface)
        // hideUI and then passiveVideoPreparationFinished must turn the preview surface from
        // INVISIBLE to VISIBLE; the looper is idled after each call so the posted view changes
        // apply.
        ui.hideUI()
        shadowOf(Looper.getMainLooper()).idle()
        val hidden = preview.visibility
        ui.passiveVideoPreparationFinished()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(android.view.View.INVISIBLE, android.view.View.VISIBLE), listOf(hidden, preview.visibility))
        // The recorder, aggregator, callback registry and plugin loaders come from one factory and
        // share one aggregator. The feedback and result checks below depend on that sharing.
        val recorder = factory.createVideoRecorder()
        val aggregator = factory.createCallbackAggregator(ui, useCase, recorder)
        val registry = CallbackRegistry(aggregator, OvalOverlayPublisher(aggregator), LivenessResponseProcessor(aggregator), FaceMovementDetector(aggregator))
        val plugins = factory.createPluginLoaderProvider(useCase)
        // The wrapper gets EngineEvents in place of the real engine, so the test's fire calls
        // reach the callbacks the registry registers.
        val engine = EngineEvents()
        val msc = MscWrapper(activity, registry, PluginConfigProvider(plugins.createInitBlockLoader(), plugins.createConfigurationLoader(), RTBufferFeatureConverter()),
            ConfigLoader(activity), engine, CaptureView(activity), RtvReplay(PreferenceManager.getDefaultSharedPreferences(activity)), UrtCollectorFactory(ATFPluginCheck()), aggregator)
        // AuthInterceptor adds the environment's key to every request; the base URL is the
        // server's.
        val retrofit = Retrofit.Builder().client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(environment)).build())
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(environment.baseUrl).build()
        val network = NetworkMonitor(activity.getSystemService(ConnectivityManager::class.java)!!)
        val webBio = WebBioService(retrofit.create(LivenessMetadataService::class.java), session.id, network, MultipartPartFactory(), DeviceInfoProvider2())
        val crypto = MetaDataCrypto(Base64StringDecoder())
        val device = DeviceIdentity(activity)
        val resources = ResourceHandler()
        // Built on the same wrapper, aggregator, recorder, UI and resources as the rest of the
        // test, which keeps no reference to it.
        RemoteCaptureHandler(msc, webBio, S3Service(network, retrofit.create(FileUploadService::class.java)), network, ui, device, crypto,
            aggregator, recorder, Camera.FRONT, resources, FloatCallback { }, network, Dispatchers.IO)

        // Order matters here. The crypto needs the server random and certificates from the
        // parameters before it can encrypt the device id under deviceIdKey. The video upload URL
        // exists only in the answer to that exchange.
        runBlocking {
            val parameters = (webBio.getLivenessParameters() as SettingsResult).settings
            crypto.initialize(ServerCertificates2(parameters.serverRandom, parameters.certificates))
            val encrypted = crypto.getEncryptedMetadataForLabel(device.androidId.toByteArray(), device.deviceIdKey)
            val prepared = (webBio.prepareLivenessMetadata(crypto.getMasterSecret(), encrypted) as SendDeviceIdSuccess).result
            assertTrue(crypto.verifyDeviceIdSignature(device.androidId, prepared.deviceIdSignature, device.deviceIdKey))
            // The recorder must initialise with the registered AVC encoder before it collects
            // frames.
            assertTrue(recorder.createVideoRecorder() is com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitSuccess)
            resources.saveVideoUploadUrl(prepared.sdkSettings.urls!!.videoRecord)
        }
        // Callbacks are registered only after the exchange. Then the UI starts the passive flow on
        // the main thread and the recorder starts collecting frames; the idle runs the launched
        // start.
        registry.registerCallbacks()
        CoroutineScope(Dispatchers.Main).launch { ui.start(Liveness.PASSIVE, null) }
        recorder.startCollectingFrames()
        shadowOf(Looper.getMainLooper()).idle()

        // Three preview frames of 64×48; each PREVIEW event reads the same image.
        engine.images[PreviewMetadataKey.PREVIEW_IMAGE.code] = grey(64, 48)
        repeat(3) { engine.fire(CaptureEventCode.PREVIEW) }
        // One FACE_INFO event with value 19 under the FACE_INFO key; the assertion below expects
        // exactly one feedback from it, FACE_CENTER_GOOD.
        engine.ints[AnalyticsMetadataKey.FACE_INFO.code] = 19
        engine.fire(CaptureEventCode.FACE_INFO)
        // 500 bytes of metadata reach the engine Base64-encoded without line breaks; the final
        // check expects the server to hold the raw bytes.
        val metadata = ByteArray(500) { (it % 13).toByte() }
        engine.images[PreviewMetadataKey.BIO_IMAGE.code] = grey(4, 2)
        engine.buffers[AnalyticsMetadataKey.FACE_METADATA.code] = Base64.encode(metadata, Base64.NO_WRAP).let { RTBuffer(it, it.size) }
        // The capture-success event reads the 4×2 bio image and the metadata buffer; the test then
        // waits for its single result.
        engine.fire(CaptureEventCode.IMAGE_COLOR_CAPTURE_SUCCEEDED)
        awaitResults(1)

        // Runs the main-looper tasks due within the next 100 ms, so UI updates posted with a
        // delay, such as the result icon, are applied before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(listOf(CaptureFeedback.FACE_CENTER_GOOD), feedback)
        val resultIcon = sceneView.requireViewById<android.view.View>(com.dramevik.biometricsdkuiextensions.R.id.feedbackResultIcon)
        assertEquals(android.view.View.VISIBLE, resultIcon.visibility)
        val face = (results.single() as Success).faceImage
        assertEquals(4, face.width)
        // The face image starts with 0xFF 0xD8, the JPEG start-of-image marker, although the
        // engine supplied raw grey pixels.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), face.image.copyOf(2))
        // Both the recorder's video and the metadata in its decoded form reached the session on
        // the server.
        assertTrue(session.video!!.isNotEmpty())
        assertArrayEquals(metadata, session.metadata)
    }
}
