/*
 * Describes a remote capture by session id, listeners and environment info.
 */
package com.dramevik.capture.face.api

import com.dramevik.capture.face.api.listeners.RemoteCaptureListeners
import com.dramevik.capture.face.api.remote.EnvironmentInfo

data class RemoteUseCase @JvmOverloads constructor(
    val sessionId: String,
    val listeners: RemoteCaptureListeners = RemoteCaptureListeners(),
    val environmentInfo: EnvironmentInfo
) :
    UseCase() {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and defaults
     * to the front camera.
     */
    var camera: Camera = Camera.FRONT
}
