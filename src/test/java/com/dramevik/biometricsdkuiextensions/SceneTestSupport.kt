package com.dramevik.biometricsdkuiextensions

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

internal fun relayout(view: View, width: Int = view.width, height: Int = view.height) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, width, height)
}

internal fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Runs the main looper until [condition] holds (work posted from background coroutines), for 3 s at most. */
internal fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 3000
    while (!condition() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(10)
    }
}

/** A scene view of [width] x [height] pixels, laid out in a started activity. */
internal fun layoutScene(width: Int = 800, height: Int = 1280): SceneView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return SceneView(activity).also { relayout(it, width, height) }
}
