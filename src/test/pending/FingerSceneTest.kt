package com.dramevik.biometricsdkuiextensions

import android.graphics.Color
import android.graphics.RectF
import android.widget.ProgressBar
import android.widget.TextView
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingRectangles
import com.dramevik.biometricsdkuiextensions.scene.fingercapture.FingerCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceRange
import com.dramevik.biometricsdkuiextensions.settings.finger.distanceSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.feedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.fingerCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.progressBarSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.sceneSettings
import com.dramevik.biometricsdkuiextensions.ui.addons.finger.DistanceIndicator
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerQuality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FingerSceneTest {

    @Test
    fun fingerControllerDrawsBoxesFeedbackProgressAndDistanceOnTheSceneView() {
        // Scene 800 x 1280, preview surface 720 x 1280 (16:9): 40 px free on each side.
        val sceneView = layoutScene(800, 1280)
        val controller = FingerCaptureSceneController(sceneView, fingerCaptureSettings {
            scene = sceneSettings {
                mapping = feedbackSettings { showFeedback = true }
                progressBar = progressBarSettings { duration = 2L }
                distanceFeedback = distanceSettings {
                    showOptimalDistanceIndicator = true
                    distanceRange = DistanceRange(0f, 10f, 20f, 30f)
                }
            }
        })
        controller.start { }
        idle()
        relayout(sceneView)

        // A landscape preview of 1280 x 720 turned upright fills the 720 x 1280 surface: scale 1.
        controller.onTracking(listOf(FingerTracking(100, 200, 50, 80, 1280, 720, 0, FingerQuality.HIGH)))
        val box = (sceneView.retrieveDrawingView().drawingData as DrawingRectangles).rectangles.single()
        assertEquals(RectF(480f, 100f, 560f, 150f), box.first)
        assertEquals(Color.GREEN, box.second)

        controller.onNewFeedback(FingerCaptureInfo.TOO_FAR)
        val feedback = sceneView.requireViewById<TextView>(R.id.fingerFeedbackText)
        idleUntil { feedback.text.isNotEmpty() }
        assertEquals("Move your fingers closer", feedback.text.toString())

        val indicator = sceneView.requireViewById<DistanceIndicator>(R.id.fingerIndicator)
        controller.onCurrentCaptureDistanceChanged(15f)
        assertEquals(15f, indicator.currentDistance)
        assertEquals(DistanceRange(0f, 10f, 20f, 30f), indicator.distanceRange)

        val progress = sceneView.requireViewById<ProgressBar>(R.id.fingerCaptureProgress)
        idle(1000)
        assertEquals(2000, progress.max)
        assertTrue(progress.progress in 900..1100)
        controller.stop()
    }
}
