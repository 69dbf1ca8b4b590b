package com.dramevik.capturesdk

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.view.WindowManager

/**
 * Always queried through the application context; null when the service is unavailable.
 */
fun getWindowManager(context: Context): WindowManager? {
    return context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
}

fun getCameraManager(context: Context): CameraManager? {
    return context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
}

fun getActivityManager(context: Context): ActivityManager? {
    return context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
}
