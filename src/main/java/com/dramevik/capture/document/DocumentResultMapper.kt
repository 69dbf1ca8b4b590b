/*
 * Builds the session finish body from the capture outcome, the media items and the optional
 * features. The status is sent as the enum constant's name. The media and document info blocks are
 * each set only when at least one of their parts is present, and are otherwise null.
 */
package com.dramevik.capture.document

internal fun buildResult(
    status: CaptureOutcome,
    items: AdjudicationItems,
    optionalFeaturesCaptured: OptionalFeaturesCaptured
): SessionFinishBody {
    val documentInfo = with(optionalFeaturesCaptured) {
        // A side that is non-null but empty is still wrapped whenever the other side has content.
        if (!back.isNullOrEmpty() || !front.isNullOrEmpty()) {
            SDKDocumentInfo(
                front?.let(::SdkDocumentInfoItem),
                back?.let(::SdkDocumentInfoItem)
            )
        } else null
    }
    return SessionFinishBody(
        status = status.name,
        mediaInfo = if (items.frontImage != null || items.backImage != null || items.video != null) {
            MediaInfo(
                items.frontImage.toItemDto(),
                items.backImage.toItemDto(),
                items.video.toItemDto()
            )
        } else null,
        documentInfo = documentInfo
    )
}

/**
 * A null item stays null. Otherwise its hash, type and version are copied into a MediaPart.
 */
private fun AdjudicationItem?.toItemDto() = this?.let { MediaPart(it.hash, it.type, it.version) }
