/*
 * Exercises standalone UI pieces inside a Robolectric activity. TutorialView loads and finishes a
 * Lottie animation from raw JSON, and OvalImageView shows a bitmap. The tracking Pointer turns and
 * hides over an active target, and PositionInterpolator emits output per frame and stops. The
 * timed behaviour is observed by advancing the main looper.
 */
package com.dramevik.biometricsdkuiextensions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator.PositionInterpolator
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerCollisionAction
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerType
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.pointerSettings
import com.dramevik.biometricsdkuiextensions.tutorial.TutorialView
import com.dramevik.biometricsdkuiextensions.tutorial.listener.TutorialListener
import com.dramevik.biometricsdkuiextensions.ui.addons.OvalImageView
import com.dramevik.biometricsdkuiextensions.ui.scene.pointer.Pointer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own started activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tutorialViewPlaysTheAnimationItIsGiven() {
        val json = activity.resources.openRawResource(R.raw.progress_animation).readBytes()
        val tutorial = TutorialView(activity)
        activity.setContentView(tutorial)
        var completed = false
        tutorial.start(json, TutorialListener { completed = true })
        val animation = tutorial.requireViewById<LottieAnimationView>(R.id.animationView)
        // Lottie parses the JSON off the main thread, so the looper is pumped until the
        // composition is set.
        idleUntil { animation.composition != null }
        assertNotNull(animation.composition)
        idle(2000)
        // The listener is expected to have run within 2000 ms of looper time after playback began.
        assertTrue(completed)
    }

    @Test
    fun ovalImageViewShowsItsImage() {
        val oval = OvalImageView(activity)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        oval.setImage(bitmap)
        val image = oval.requireViewById<ImageView>(R.id.imageSource)
        // assertSame checks that the ImageView holds the very bitmap instance passed in.
        assertSame(bitmap, (image.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun trackingPointerTurnsAwayFromItsOriginAndHidesOverTheActiveTarget() {
        val pointer = Pointer(activity)
        pointer.applySettings(pointerSettings {
            type = PointerType.TRACKING
            collisionAction = PointerCollisionAction.HIDE
        })
        pointer.updateOriginPosition(Position(0f, 0f))
        // Relative to the origin at 0, 0, the point 0, 100 lies straight down in screen
        // coordinates, so atan2(100, 0) gives 90 degrees.
        pointer.updatePosition(Position(0f, 100f), 0, 0, Pair(0, 0))
        assertEquals(90f, pointer.rotation, 0.01f)
        // The point -100, 0 lies to the left, and atan2(0, -100) gives 180 degrees.
        pointer.updatePosition(Position(-100f, 0f), 0, 0, Pair(0, 0))
        assertEquals(180f, pointer.rotation, 0.01f)

        // With collisionAction HIDE, being over the active target hides the pointer, and leaving
        // it shows the pointer again.
        pointer.pointerOverActiveTarget()
        assertEquals(View.INVISIBLE, pointer.visibility)
        pointer.pointerLeftActiveTarget()
        assertEquals(View.VISIBLE, pointer.visibility)
    }

    @Test
    fun positionInterpolatorMovesPartWayToTheLastInputUntilStopped() {
        val outputs = mutableListOf<Position>()
        val interpolator = PositionInterpolator()
        interpolator.output { outputs.add(it) }
        interpolator.input(Position(100f, 0f))
        interpolator.start()
        idle(16)
        interpolator.input(Position(200f, 0f))
        idle(16)
        // The first frame emits the first input, 100, as it is. After the input moves to 200, the
        // next frame covers 30 percent of the remaining gap: 100 + 0.3 × 100 = 130.
        assertEquals(listOf(Position(100f, 0f), Position(130f, 0f)), outputs)
        interpolator.stop()
        interpolator.input(Position(300f, 0f))
        idle(100)
        // Once stopped, new input produces no further output, even after 100 ms.
        assertEquals(2, outputs.size)
    }
}
