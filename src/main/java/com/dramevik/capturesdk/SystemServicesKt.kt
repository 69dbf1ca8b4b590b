/*
 * Fetch the window, camera and activity system services through the application context, with
 * nullable casts, so a null lookup yields null.
 */
package com.dramevik.capturesdk

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.view.WindowManager

fun Context.getWindowManager(): WindowManager? {
    return applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
}

fun Context.getCameraManager(): CameraManager? {
    return applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
}

fun Context.getActivityManager(): ActivityManager? {
    return applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
}
