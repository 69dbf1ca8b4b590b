/*
 * Drives the three face scene controllers against a SceneView laid out at a fixed pixel size, then
 * reads the child views they update. After each start the main looper is idled before any update
 * is sent. The join-the-points test traces engine coordinates through the preview-to-surface
 * mapping to view positions. The passive-video test checks the oval and progress on the face
 * overlay. The passive tests check two further things: a preview error stops start without running
 * its callback or crashing any thread, and a capture success shows the result icon, finishes once
 * and hides the icon again.
 */
package com.dramevik.biometricsdkuiextensions

import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints.JoinThePointsSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.passivecapture.PassiveCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.passivevideo.PassiveVideoCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.joinThePointsCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.passiveCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.passiveVideoCaptureSettings
import com.dramevik.biometricsdkuiextensions.ui.addons.progress.CircleProgressView
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOval
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlay
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.IBioCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.CameraNotAvailableError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FaceSceneTest {

    @Test
    fun joinThePointsControllerPlacesTargetsPointerAndStability() {
        val sceneView = layoutScene(800, 1280)
        // Interpolation is off, so the pointer lands exactly on each engine point and the position
        // checks below can use exact arithmetic.
        val controller = JoinThePointsSceneController(sceneView, joinThePointsCaptureSettings {
            targetCount = 2
            useInterpolation = false
        })
        controller.start { }
        idle()
        // Preview 670 x 1230 plus the 50 px margin fills the 720 x 1280 surface: scale 1.
        controller.onTracking(listOf(FaceTracking(0, 0, 10, 10, 670, 1230)))
        // Tracking changes the preview geometry, so the scene is measured and laid out again at
        // its current size before the target views are read.
        relayout(sceneView)
        val targets = sceneView.retrieveTargetViews()
        assertEquals(3, targets.size) // the starting point, then targets 1 and 2

        // Target view 1 is the first one after the starting point. This update is expected to make
        // both that view and its stability animation visible.
        controller.update(Cr2dTargetPoint(100, 200, 20, true, 0, true))
        assertEquals(View.VISIBLE, targets[1].view().visibility)
        assertEquals(View.VISIBLE, targets[1].view().requireViewById<View>(R.id.progressStabilityAnimation).visibility)

        controller.update(Cr2dCurrentPoint(300, 400, true))
        val pointer = sceneView.requireViewById<View>(R.id.pointer)
        assertTrue(sceneView.retrievePointerView().enabled())
        // Left padding 40 and half the margin, 25, shift the engine point.
        assertEquals(300 - pointer.width / 2f + 40 + 25, pointer.x)
        // The vertical padding is 0 because the 1280 px surface fills the 1280 px scene height,
        // leaving free space only at the sides.
        assertEquals(400 - pointer.height / 2f + 0 + 25, pointer.y)

        controller.update(2, 60)
        // The stability value 60 is expected on target view 1's progress ring unchanged, as a
        // float.
        assertEquals(60f, targets[1].view().requireViewById<CircleProgressView>(R.id.progressStability).progress)
        controller.stop()
    }

    @Test
    fun passiveVideoControllerUpdatesOvalProgressAndFeedback() {
        val sceneView = layoutScene(800, 1280)
        val controller = PassiveVideoCaptureSceneController(sceneView, passiveVideoCaptureSettings { })
        controller.start { }
        idle()
        assertEquals(View.VISIBLE, sceneView.requireViewById<View>(R.id.passiveVideoLayout).visibility)

        // The oval's 200 x 300 size gives half-axes of 100 and 150. Around the scene centre at
        // 400, 640, that yields left 300, top 490, right 500 and bottom 790.
        controller.ovalOverlayUpdate(FaceOval(200f, 300f, 0f, 0f))
        controller.updateProgress(0.5f)
        // Idling lets the work queued by the oval and progress updates run before the overlay and
        // the feedback text are read.
        idle()
        val overlay = sceneView.requireViewById<FaceOverlay>(R.id.passiveVideoFaceOverlay)
        // Centred on the 800 x 1280 scene, half-axes 100 and 150.
        assertEquals(RectF(300f, 490f, 500f, 790f), overlay.faceHoleOval)
        assertEquals(0.5f, overlay.progress)
        // This is the same text SettingsTest reads as the passive-video overlay's default
        // scanningFeedback.
        assertEquals("Scanning… Stay within the oval", sceneView.requireViewById<TextView>(R.id.feedbackText).text.toString())
        controller.stop()
    }

    @Test
    fun previewErrorEndsTheSceneStartWithoutACrash() {
        val controller = PassiveCaptureSceneController(layoutScene(), passiveCaptureSettings { })
        // A dynamic proxy stands in for IBioCaptureHandler and returns null from every method. Its
        // startPreview reports CameraNotAvailableError straight to the listener passed as its
        // first argument.
        val handler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBioCaptureHandler::class.java)) { _, method, args ->
            if (method.name == "startPreview") (args[0] as PreviewStatusListener).onError(CameraNotAvailableError)
            null
        } as IBioCaptureHandler
        var crash: Throwable? = null
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on other threads reach the default handler instead of failing the
        // test, so the handler captures them here and the test asserts there were none.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            var started = false
            controller.start(handler) { started = true }
            idle()
            assertNull(crash)
            // The start callback must not run when the preview reports an error.
            assertFalse(started)
        } finally {
            // Restored in finally so that later tests keep the original handler, even when an
            // assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun passiveControllerShowsTheResultIconThenFinishesOnce() {
        val sceneView = layoutScene()
        val controller = PassiveCaptureSceneController(sceneView, passiveCaptureSettings { })
        controller.start { }
        idle()
        var finished = 0
        controller.captureSuccess { finished++ }
        // After 100 ms of looper time the result icon is expected to be visible.
        idle(100)
        val icon = sceneView.requireViewById<ImageView>(R.id.feedbackResultIcon)
        assertEquals(View.VISIBLE, icon.visibility)
        idle(2000)
        // A count rather than a flag, so that a second finish call would also be caught.
        assertEquals(1, finished)
        // By 2000 ms the icon is expected to be hidden again, after the single finish.
        assertEquals(View.GONE, icon.visibility)
    }
}
