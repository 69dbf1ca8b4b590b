/*
 * Fetches liveness parameters for the handler's session, then passes the returned settings to
 * sendDeviceId or converts the failure into an Error for onError.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error

internal suspend fun RemoteCaptureHandler.initializeLiveness() {
    when (val result = webBioService.getLivenessParameters()) {
        is SettingsResult -> sendDeviceId(result.settings)
        is CaptureErrorResult -> onError(Error(result.error.toErrorType(), result.error.code, result.error.message))
    }
}
