package com.dramevik.capture.document

internal suspend fun AsyncAction.fetchSettings() {
    // Either applies the fetched settings or finishes the session as failed.
    when (val result = resultProvider.fetchResult()) {
        is SettingsResult -> onNewSettings(result.settings)
        is ErrorResult -> finishSessionWithFailure(result.error)
    }
}
