package com.dramevik.capture.document

/**
 * Returns without uploading when the settings, urls or video URL is null.
 */
suspend fun AdjudicationHandler.sendVideoOrError() {
    val settings = adjudicationSettings ?: return
    val urls = settings.urls ?: return
    val destinationUrl = urls.video ?: return
    // The job is kept in approveJob. Null error messages are not reported.
    val uploader = launchVideoUpload(
        {
            val bytes = videoRecorder.recordedBytes()
            networkController.storeVideoSize(bytes.size)
            uploadService.uploadImage(destinationUrl, bytes)
        },
        onError = { message: String? -> message?.let { videoRecorder.reportError(it) } }
    )
    approveJob = uploader
}
