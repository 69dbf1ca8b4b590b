/*
 * Requests settings from the settings service and starts the capture with them on success, or
 * passes the error to onCaptureError.
 */
package com.dramevik.capture.document

internal suspend fun AsyncAction.fetchSettings() {
    when (val result = settingsService.provideSettings()) {
        is SettingsResult -> startWithSettings(result.settings)
        is ErrorResult2 -> onCaptureError(result.error)
    }
}
