/*
 * Runs DocumentCaptureView's public set-up and start path against a session on
 * DocumentSessionServer, with analytics disabled. A server address without its scheme must make
 * setUp throw IllegalArgumentException and still leave the view ready for a second setUp. Start
 * must then deliver exactly one INVALID_LICENSE failure to the remote listener, while the server
 * records the session's finish status as ERROR.
 */
package com.dramevik.capture.document

import android.os.Looper
import androidx.activity.ComponentActivity
import com.dramevik.capture.document.analytics.AnalyticsSettings
import com.dramevik.capture.document.api.DocumentCaptureView
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.RemoteUseCase
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.Failure
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.capture.document.api.remote.SessionInfo
import com.dramevik.capture.document.server.DocumentSessionServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DocumentCaptureViewTest {
    /**
     * Both SessionInfo objects carry the same key given to the server, so the refusal comes from
     * the licence. RemoteSessionTest shows that a wrong key yields AUTHENTICATION instead.
     */
    private val server = DocumentSessionServer("session-key")

    @After
    fun tearDown() = server.close()

    /** Without a licence the engine refuses to start: the app hears it and the session ends as ERROR. */
    @Test
    fun setUpAndStartReportTheEngineLicenceRefusal() {
        AnalyticsSettings.disableAnalytics()
        val session = server.openSession()
        val results = CopyOnWriteArrayList<Result>()
        val remoteListener = object : RemoteListener {
            override fun onResult(result: Result) {
                results += result
            }

            // Captured images are never approved here, since the run is expected to fail before
            // any page is captured.
            override fun onDocumentCaptured(images: MutableList<DocumentImage>, captureFinalizer: CaptureFinalizer) = Unit
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = DocumentCaptureView(activity)
        activity.setContentView(view)

        // A server address without its scheme fails the set-up; a second set-up with the right one still works.
        assertThrows(IllegalArgumentException::class.java) {
            view.setUp(
                RemoteUseCase(FeedbackListener { }, remoteListener, SessionInfo(session.id, "session-key", server.baseUrl.removePrefix("http://"))),
                activity,
            )
        }
        view.setUp(
            RemoteUseCase(FeedbackListener { }, remoteListener, SessionInfo(session.id, "session-key", server.baseUrl)),
            activity,
        )
        view.start()
        // The loop waits up to 10 s for both the listener result and the server's finish status,
        // pumping the main looper for work posted from background threads. On timeout it simply
        // exits, and the assertions below then fail.
        val end = System.currentTimeMillis() + 10_000
        while ((results.isEmpty() || session.finishStatus == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // single() also fails if more than one result arrived.
        val failure = results.single() as Failure
        assertEquals(FailureType.INVALID_LICENSE, failure.type)
        assertEquals("ERROR", session.finishStatus)
    }
}
