/*
 * Maps the settings DTO into the AdjudicationSettings used by capture, copying timeouts, image and
 * recording options and URLs, and splitting resolution strings into width and height.
 */
package com.dramevik.capture.document

internal fun toCaptureConfig(dto: AdjudicationSettingsDTO): AdjudicationSettings {
    val imageResolution = dto.imageOptions.resolution.let(::parseResolution)
    // PreSignedUrls is always built, even when dto.urls is null; in that case every URL inside it
    // is null.
    return AdjudicationSettings(
        correlationId = dto.correlationId,
        swapDocumentTimeout = dto.captureOptions.changeSideDelay,
        captureSideTimeout = dto.captureOptions.sideCaptureTimeout,
        imageOptions = DocumentImageOptions(
            compressionRate = dto.imageOptions.compressionRate,
            width = imageResolution.first,
            height = imageResolution.second,
        ),
        recordingOptions = dto.recordingOptions?.let {
            // This runs only when the DTO carries recording options; otherwise recordingOptions
            // stays null.
            val resolution = parseResolution(it.resolution)
            RecordingOptions2(
                it.bitsPerSecond,
                it.fps,
                resolution.first,
                resolution.second
            )
        },
        urls = PreSignedUrls(
            dto.urls?.front,
            dto.urls?.back,
            dto.urls?.videoRecord
        ),
        documentOptions = dto.documentOptions
    )
}

/**
 * Splits on "x", so "1920x1080" gives (1920, 1080). A string without "x" throws
 * IndexOutOfBoundsException, and parts that are not numbers, or that hold spaces, throw
 * NumberFormatException.
 */
internal fun parseResolution(resolutionString: String): Pair<Int, Int> {
    return resolutionString.split("x").let {
        Pair(it[0].toInt(), it[1].toInt())
    }
}
