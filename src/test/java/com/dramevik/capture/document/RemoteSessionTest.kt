/*
 * Wires the remote capture pipeline through DocumentCaptureFactory without the view, then plays
 * the preview and engine callbacks into its aggregator by hand against DocumentSessionServer. Each
 * test opens a session and may arm server outages or use a wrong key. It then runs capture and
 * checks the listener's results, the requests the server recorded and the Controller's call log.
 * Capture must build the aggregator before it creates the Controller, because aggregator assigns
 * the shared builder into which startCapture writes the page configuration.
 */
package com.dramevik.capture.document

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.RemoteUseCase
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.Failure
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.model.Success
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.capture.document.api.remote.SessionInfo
import com.dramevik.capture.document.server.DocumentSessionServer
import com.dramevik.common.capturesdk.core.utils.SamplingDataStreamFiler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import morpho.rt.imageconvert.ColorSpace
import morpho.rt.imageconvert.Image
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The remote adjudication session behind the engine's licence check: the engine's events are handed
 * to the aggregator as the registered engine callbacks hand them, against the session-server
 * stand-in at SessionInfo.baseUrl.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteSessionTest {
    private val server = DocumentSessionServer(API_KEY)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val results = CopyOnWriteArrayList<Result>()
    /**
     * While true, every captured set of images is approved at once. No test here sets it to false.
     */
    private var approve = true

    private val remoteListener = object : RemoteListener {
        override fun onResult(result: Result) {
            results += result
        }

        override fun onDocumentCaptured(images: MutableList<DocumentImage>, captureFinalizer: CaptureFinalizer) {
            // Approving is what lets the flow go on past the image review to the upload the tests
            // check.
            if (approve) captureFinalizer.approveImages()
        }
    }

    /** The preview controller's part: startCapture applies the page configuration as the engine wrapper does. */
    private class Controller(private val builder: CaptureResultBuilder) : CaptureController {
        /**
         * The pipeline's threads write the log while the test's wait loops read it, hence a
         * thread-safe list.
         */
        val calls = CopyOnWriteArrayList<String>()
        private var configuration: DocumentCaptureConfiguration? = null
        /**
         * Each override only logs a label. The tests look for configure, timeout, resume and
         * finish.
         */
        override fun migrateToFhd() { calls += "cancel" }
        override fun stopCapture() { calls += "finish" }
        override fun switchToBackPage() { calls += "pause" }
        override fun switchToFrontPage() { calls += "restart" }
        override fun startCapture() {
            calls += "resume"
            // The page configuration is written into the builder only if setConfiguration ran
            // before startCapture. Otherwise starting only logs resume.
            configuration?.let { builder.withPageConfiguration(it.firstPageConfiguration) }
        }
        override fun setConfiguration(documentCaptureConfiguration: DocumentCaptureConfiguration) {
            calls += "configure"
            configuration = documentCaptureConfiguration
        }
        /**
         * The session's side timeout reaches here unchanged: a sideCaptureTimeout of 30 is logged
         * as "timeout 30".
         */
        override fun setTimeout(duration: Long) { calls += "timeout $duration" }
    }

    @After
    fun tearDown() = server.close()

    /**
     * Assigned by aggregator() and read by capture() when it creates the Controller, so
     * aggregator() must run first.
     */
    private lateinit var builder: CaptureResultBuilder

    /** The session's handler and aggregator, built by DocumentCaptureFactory as DocumentCaptureView.setUp does. */
    private fun aggregator(sessionId: String, apiKey: String = API_KEY): DocumentCaptureListener {
        val useCase = RemoteUseCase(FeedbackListener { }, remoteListener, SessionInfo(sessionId, apiKey, server.baseUrl))
        val factory = DocumentCaptureFactory(context)
        val recorder = factory.createVideoRecorder(useCase)
        // Kept in the field so that the Controller writes its page configuration into the same
        // builder the handler and aggregator use.
        builder = CaptureResultBuilder(useCase, emptyList(), true, DeviceInfoProvider2(DeviceEnvironment(), context), LicenseInfo("test"))
        val tracker = DocumentCaptureTracker()
        val handler = factory.createRemoteCaptureHandler(recorder, useCase, builder, tracker)
        val scope = CoroutineScope(Dispatchers.Default)
        val feedbackFilter = FeedbackFilter(scope, SamplingDataStreamFiler(2000, scope))
        return factory.createCallbackAggregator(useCase, CaptureTimer(useCase.timeout), recorder, builder, handler, tracker, feedbackFilter)
    }

    /** A captured page as MscImageHandler hands it on: JPEG bytes and the raw image. */
    private fun page(): MscDocumentImage {
        // An RGB24 image takes 3 bytes per pixel, so a 64 x 40 image needs 64 × 40 × 3 = 7680
        // bytes. The modulo pattern keeps those bytes from being all equal.
        val raw = Image(ColorSpace.RGB24, 64, 40, 300f).apply { setBuffer(ByteArray(64 * 40 * 3) { (it % 251).toByte() }) }
        return MscDocumentImage(DocumentPageType.DATAPAGE, ConfidenceLevel.values().first(),
            morpho.rt.imageconvert.MorphoImageConvert.RAWToJPG(raw, 90), raw, true)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            // The deadline is checked before each sleep, so a stall fails with a message naming
            // the step being waited for.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Preview ready, settings fetched; one page captured, approved, uploaded; the session finished. */
    private fun capture(session: DocumentSessionServer.Session, apiKey: String = API_KEY): Controller {
        val aggregator = aggregator(session.id, apiKey)
        val controller = Controller(builder)
        // Handing over the Controller starts the settings fetch. Whether the fetch succeeds or is
        // refused decides which of the two wait conditions ends the wait.
        aggregator.onCaptureReady(controller)
        waitFor("the capture to start or fail") { "resume" in controller.calls || results.isNotEmpty() }
        // A result already present means the settings were refused, so the page and finish steps
        // are skipped.
        if (results.isEmpty()) {
            aggregator.onImageCaptured(page())
            aggregator.onCaptureFinished(emptyList())
            waitFor("the result") { results.isNotEmpty() }
        }
        return controller
    }

    @Test
    fun approvedPageIsUploadedToTheGivenAddressAndTheSessionFinished() {
        val session = server.openSession(DocumentSessionServer.SessionSpec(sides = listOf("FRONT"), sideCaptureTimeout = 30))
        val controller = capture(session)

        // The settings request sent to the server is expected to include deviceInfo.
        assertNotNull(session.settingsRequest?.get("deviceInfo"))
        // containsAll checks only that the calls happened, not their order or their count.
        assertTrue(controller.calls.containsAll(listOf("configure", "timeout 30", "resume", "finish")))
        assertEquals(listOf<Result>(Success), results)
        assertEquals("image/jpeg", session.uploads["front"]?.contentType)
        assertEquals("DONE", session.finishStatus)
    }

    @Test
    fun recordingOptionsWithoutAVideoAddressStillFinishTheSession() {
        // The session asks for recording options but gives no video address, and it must still
        // finish as DONE.
        val session = server.openSession(DocumentSessionServer.SessionSpec(recordingOptions = true))
        capture(session)

        assertEquals(listOf<Result>(Success), results)
        assertEquals("DONE", session.finishStatus)
    }

    @Test
    fun uploadServerErrorsAreRetried() {
        val session = server.openSession()
        // With three upload outages the capture still ends in Success. The next test's four
        // outages end in failure, so the upload gives up somewhere between the two.
        server.outages["upload"] = 3
        capture(session)

        assertEquals(listOf<Result>(Success), results)
        assertEquals("DONE", session.finishStatus)
    }

    @Test
    fun uploadThatKeepsFailingIsReportedByTheFinish() {
        val session = server.openSession()
        server.outages["upload"] = 4
        capture(session)

        val failure = results.single() as Failure
        assertEquals(FailureType.CONNECTION_ISSUE, failure.type)
        // The failure code is 5409, and the session was never finished, so the server holds no
        // finish status.
        assertEquals(5409, failure.code)
        assertEquals(null, session.finishStatus)
    }

    @Test
    fun finishServerErrorIsRetriedThreeTimesThenReported() {
        val session = server.openSession()
        server.outages["finish-session"] = 4
        capture(session)

        val failure = results.single() as Failure
        // Once the finish calls keep failing, the failure reported is code 5500 with this message.
        assertEquals(5500, failure.code)
        assertEquals("Can not finish session.", failure.message)
        // Four finish calls met the outage, and none came after.
        assertEquals(0, server.outages["finish-session"])
        assertEquals(0, session.finishCalls)
    }

    @Test
    fun refusedSettingsReachTheListenerAsAnError() {
        val session = server.openSession()
        // A key the server does not accept is expected to make the settings fetch fail with
        // AUTHENTICATION, code 3401. Capture never resumes after that failure.
        val controller = capture(session, apiKey = "wrong")

        val failure = results.single() as Failure
        assertEquals(FailureType.AUTHENTICATION, failure.type)
        assertEquals(3401, failure.code)
        assertTrue("resume" !in controller.calls)
    }

    private companion object {
        const val API_KEY = "session-key"
    }
}
