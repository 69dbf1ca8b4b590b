package com.dramevik.biometricsdkuiextensions

import android.os.Looper
import android.view.View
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
