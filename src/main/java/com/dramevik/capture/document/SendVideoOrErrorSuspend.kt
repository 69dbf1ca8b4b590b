package com.dramevik.capture.document

/**
 * Returns without uploading when the settings, urls or video URL is null.
 */
internal suspend fun AsyncAction.sendVideoOrError() {
    val settings = adjudicationSettings ?: return
    val urls = settings.urls ?: return
    val destinationUrl = urls.video ?: return
    // The job is kept in videoJob. The version id of the upload names the video item.
    val uploader = launchCallbacks(
        {
            val bytes = resourceHandler.videoData
            analyticsState.storeVideoSize(bytes.size)
            sessionService.uploadVideo(destinationUrl, bytes)
        },
        { version: String? -> version?.let { resourceHandler.setVideoVersion(it) } }
    )
    videoJob = uploader
}
