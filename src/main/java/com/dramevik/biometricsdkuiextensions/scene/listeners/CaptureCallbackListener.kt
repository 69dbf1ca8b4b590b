package com.dramevik.biometricsdkuiextensions.scene.listeners

/** The end of a capture; [onDisplayFinish] runs once the scene has shown it. */
interface CaptureCallbackListener {
    fun captureSuccess(onDisplayFinish: () -> Unit = {})
    fun captureFailure(onDisplayFinish: () -> Unit = {})
    fun captureTimeout(onDisplayFinish: () -> Unit = {})
}
