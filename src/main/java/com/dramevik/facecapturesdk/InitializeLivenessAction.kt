package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error

/**
 * Fetches the liveness settings for the session. On failure, onError gets the mapped error type
 * and liveness is not prepared.
 */
internal suspend fun RemoteCaptureHandler.initializeLiveness() {
    when (val result = getWebBioService().getState()) {
        is SettingsResult -> prepareLiveness(result.settings)
        is CaptureErrorResult -> onError(Error(ErrorTypeMapper.toErrorType(result.error), result.error.code, result.error.message))
    }
}
