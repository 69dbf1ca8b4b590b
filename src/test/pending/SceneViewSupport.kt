package com.dramevik.biometricsdkuiextensions

import android.app.Activity
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import org.robolectric.Robolectric

/** A scene view of [width] x [height] pixels, laid out in a started activity. */
internal fun layoutScene(width: Int = 800, height: Int = 1280): SceneView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return SceneView(activity).also { relayout(it, width, height) }
}

